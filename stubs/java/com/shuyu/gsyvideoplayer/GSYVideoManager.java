/*
 * Stand-in of GSYVideoPlayer (com.shuyu.gsyvideoplayer.GSYVideoManager): keeps the player that is
 * playing now, so releaseAllVideos can stop it.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class GSYVideoManager {
    private static StandardGSYVideoPlayer current;

    private GSYVideoManager() {
    }

    /** Called by a player when it starts: it becomes the one playing (any other one is stopped). */
    public static synchronized void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player;
        synchronized (GSYVideoManager.class) {
            player = current;
            current = null;
        }
        if (player != null) player.release();
    }
}
