/*
 * Clears the app's caches before memory-heavy screens: clear drops Glide's in-memory images (main
 * thread), clearAllCache deletes the files under the internal and external cache folders.
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;

public class CacheUtil {

    /**
     * 清除图片内存缓存
     */
    public static void clear(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 清除本应用内部缓存和外部缓存目录下的文件
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** 删除目录下的内容，目录本身保留 */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }
}
