/*
 * File helpers: unzip the downloaded H5 bundle into its folder, empty a folder before a new
 * download, and tell the system gallery about a saved picture.
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Static helpers that share no state; each call works only on the paths it is given.
 */
public class FileUtils {

    /**
     * 解压 zip 到目录
     * @param zipFile   zip 文件路径
     * @param outPathString 解压目录
     * @return 全部解压成功返回 true
     */
    public static boolean UnZipFolder(String zipFile, String outPathString) {
        File outDir = new File(outPathString);
        try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile))) {
            // The separator is appended so that a sibling folder whose name starts with the same
            // text, such as out2 next to out, fails the prefix test below.
            String outCanonical = outDir.getCanonicalPath() + File.separator;
            ZipEntry zipEntry;
            byte[] buffer = new byte[8192];
            while ((zipEntry = inZip.getNextEntry()) != null) {
                File target = new File(outDir, zipEntry.getName());
                // 条目不能解压到目录外
                if (!target.getCanonicalPath().startsWith(outCanonical)) {
                    // The first entry that would land outside outDir, such as ../x.png, stops
                    // extraction with false, and entries written before it stay on disk.
                    return false;
                }
                if (zipEntry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made here too, since an archive may list a file without a
                // separate entry for its folder.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int len;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so each entry goes into its own file.
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O error, a missing zip file included, gives false.
            return false;
        }
    }

    /**
     * 删除目录下的所有文件和子目录（目录本身保留）
     */
    public static void delAllFile(String path) {
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when the folder cannot be read, and nothing is deleted then.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are emptied first because File.delete does not remove a folder that
                // still holds files.
                delAllFile(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * 通知系统相册刷新
     */
    public static void saveImage(Context context, File file) {
        // The media scanner indexes the file so the gallery lists it; the file itself is not
        // moved.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
