/*
 * Video file helpers: deleteFile empties the folder of cached (edited) videos.
 */
package com.torsavel.uini.videoeditor.utils;

import java.io.File;

public class VideoUtil {

    /**
     * 删除目录下的所有文件（目录本身保留）；传入文件时删除该文件
     */
    public static void deleteFile(File file) {
        // A null or missing file is a no-op.
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                // The recursive call empties a subdirectory first, so the following delete can
                // remove it. The directory passed in is emptied but kept.
                for (File child : files) {
                    deleteFile(child);
                    child.delete();
                }
            }
        } else {
            file.delete();
        }
    }
}
