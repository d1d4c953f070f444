/*
 * Media type of a file, judged by its extension.
 */
package com.torsavel.uini.Util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A file counts as video only when its last extension is in the set; for example, clip.MP4 gives
 * mp4 and is true.
 */
public class MediaFile {

    private static final Set<String> VIDEO_TYPES = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "wmv", "asf", "mkv", "webm", "ts", "avi", "flv", "mov", "mpg", "mpeg", "rmvb", "rm"));

    /**
     * 是否是视频文件
     */
    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // No dot, or a trailing dot as in video., gives false; dir.d/file yields d/file, which
        // matches nothing.
        if (dot < 0 || dot == path.length() - 1) {
            return false;
        }
        return VIDEO_TYPES.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
