/*
 * Stand-in of SVGAPlayer (com.opensource.svgaplayer.SVGAImageView): an ImageView that shows the
 * SVGADrawable's static placeholder and "plays" it by time alone: each loop lasts frames/fps
 * seconds of the main looper's clock; after each loop it reports onStep for the last frame, then
 * onRepeat (more loops to go) or onFinished (after setLoops loops; 0 = endless). stopAnimation
 * stops without reporting. The callback may be set before or after startAnimation.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private int loops;
    private int loopsDone;
    private boolean animating;
    private SVGACallback callback;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            if (!animating) return;
            SVGAVideoEntity entity = entity();
            loopsDone++;
            if (callback != null && entity != null) callback.onStep(entity.getFrames() - 1, 1.0);
            if (loops > 0 && loopsDone >= loops) {
                animating = false;
                if (callback != null) callback.onFinished();
            } else {
                if (callback != null) callback.onRepeat();
                main.postDelayed(this, entity != null ? entity.durationMillis() : 1000L);
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Starts playing the SVGADrawable set on this view (nothing happens without one). */
    public void startAnimation() {
        SVGAVideoEntity entity = entity();
        if (entity == null) return;
        main.removeCallbacks(loopEnd);
        animating = true;
        loopsDone = 0;
        main.postDelayed(loopEnd, entity.durationMillis());
    }

    public void stopAnimation() {
        animating = false;
        main.removeCallbacks(loopEnd);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    private SVGAVideoEntity entity() {
        Drawable d = getDrawable();
        return d instanceof SVGADrawable ? ((SVGADrawable) d).getVideoItem() : null;
    }
}
