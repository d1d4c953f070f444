/*
 * Copies the contents of a folder of the app's assets (with its subfolders) onto storage, straight
 * into the given directory (assets gif/chifan.gif becomes dir/chifan.gif, where the invitation
 * plugin Yaorong reads it); files already there are overwritten.
 */
package com.torsavel.uini.Util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utilscopy {

    /**
     * 把 assets 下的 assetDir 目录里的文件拷贝到 dir
     */
    public static void doCopy(Context context, String assetDir, String dir) throws IOException {
        String[] files = context.getAssets().list(assetDir);
        if (files == null) {
            return;
        }
        File target = new File(dir);
        if (!target.exists()) {
            target.mkdirs();
        }
        for (String name : files) {
            String assetPath = assetDir.isEmpty() ? name : assetDir + "/" + name;
            String[] children = context.getAssets().list(assetPath);
            if (children != null && children.length > 0) {
                // 子目录
                doCopy(context, assetPath, new File(dir, name).getPath());
                continue;
            }
            try (InputStream in = context.getAssets().open(assetPath);
                 OutputStream out = new FileOutputStream(new File(dir, name))) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        }
    }
}
