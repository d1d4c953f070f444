/*
 * Stand-in of GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.VideoAllCallBack): what the
 * stand-in player reports: playback prepared (started) and played to the end.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);
}
