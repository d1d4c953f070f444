/*
 * Stand-in of GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils.GSYVideoType): the process-wide
 * display type of the players (0 = default fit).
 */
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    private static int showType;

    private GSYVideoType() {
    }

    public static void setShowType(int type) {
        showType = type;
    }

}
