/*
 * Stand-in of GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer): the real
 * player decodes video with native code; this one is a plain view (a dark box with the URL, a back
 * button and a full-screen button) that keeps its URL and state. startPlayLogic "plays": it
 * reports onPrepared on the main thread and, after the length the setting uini.video.millis gives
 * (default 3000 ms of the main looper's clock), onAutoComplete. Pause, resume and release keep the
 * state in step.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * startPlayLogic registers with GSYVideoManager and arms the complete runnable through play().
 * onVideoPause takes the elapsed uptime off remaining, so onVideoResume arms it for the rest only
 * (3000 ms paused after 1200 resumes with 1800). release, or a new setUp, cancels it.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView urlView;
    private final boolean fullFlag;
    private String url;
    private boolean cacheWithPlay;
    private String title;
    private boolean touchWidget = true;
    private boolean autoFullWithSize;
    private int state = CURRENT_STATE_NORMAL;
    private long remaining;
    private long playingSince;
    private VideoAllCallBack callBack;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            if (state != CURRENT_STATE_PLAYING) return;
            state = CURRENT_STATE_AUTO_COMPLETE;
            remaining = 0;
            if (callBack != null) callBack.onAutoComplete(url, title, StandardGSYVideoPlayer.this);
        }
    };

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        this(context, null, fullFlag != null && fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        this(context, null, false);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    private StandardGSYVideoPlayer(Context context, AttributeSet attrs, boolean fullFlag) {
        super(context, attrs);
        this.fullFlag = fullFlag;
        setBackgroundColor(Color.BLACK);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        urlView = new TextView(context);
        urlView.setTextColor(Color.LTGRAY);
        urlView.setGravity(Gravity.CENTER);
        addView(urlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWidget) {
        // Only stored in this stub; the real player uses it to turn its swipe gestures for
        // seeking, volume and brightness on or off.
        this.touchWidget = isTouchWidget;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        // Only stored here; the real player uses it to pick the full-screen orientation from the
        // video's size.
        this.autoFullWithSize = autoFullWithSize;
    }

    /** Takes the video's URL (or path); returns false for an empty one. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        release();
        this.url = url;
        // Kept but never read in this stub; the real player caches the video while playing it when
        // this is true.
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        urlView.setText(url == null ? "" : url);
        return url != null && !url.isEmpty();
    }

    public void startPlayLogic() {
        if (url == null || url.isEmpty()) return;
        GSYVideoManager.setCurrent(this);
        remaining = lengthMillis();
        play();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (state == CURRENT_STATE_PLAYING && callBack != null) callBack.onPrepared(url, title, StandardGSYVideoPlayer.this);
            }
        });
    }

    public void onVideoPause() {
        if (state != CURRENT_STATE_PLAYING) return;
        main.removeCallbacks(complete);
        remaining = Math.max(0, remaining - (SystemClock.uptimeMillis() - playingSince));
        state = CURRENT_STATE_PAUSE;
    }

    public void onVideoResume() {
        if (state != CURRENT_STATE_PAUSE) return;
        play();
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public int getCurrentState() {
        return state;
    }

    public String getPlayUrl() {
        return url;
    }

    /** Stops playing and goes back to the normal state (used by GSYVideoManager). */
    public void release() {
        main.removeCallbacks(complete);
        state = CURRENT_STATE_NORMAL;
        remaining = 0;
    }

    private void play() {
        state = CURRENT_STATE_PLAYING;
        playingSince = SystemClock.uptimeMillis();
        main.removeCallbacks(complete);
        main.postDelayed(complete, remaining);
    }

    private static long lengthMillis() {
        try {
            return Math.max(0, Long.parseLong(System.getProperty("uini.video.millis", "3000").trim()));
        } catch (NumberFormatException e) {
            return 3000;
        }
    }
}
