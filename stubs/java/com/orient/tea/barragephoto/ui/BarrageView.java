/*
 * Stand-in of barragephoto (com.orient.tea.barragephoto.ui): flies the adapter's items across the
 * view from right to left, one every Options interval ms, each on one of the lanes (rows as high
 * as an item) and at a speed of speed ± wave px/s. Gravity picks the lanes used (1 top third,
 * 2 middle third, 4 bottom third, or any sum of these; otherwise all), model 1 picks a random
 * lane and any other model the next lane in turn, repeat is how many times each item flies
 * across (-1: for ever), and click lets taps on items reach the adapter's listener.
 */
package com.orient.tea.barragephoto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.orient.tea.barragephoto.model.DataSource;

import java.util.Random;

/**
 * A self-rescheduling mLaunch runnable polls one adapter item per interval and passes it to fly,
 * which adds the adapter's view, animates it leftward and flies it again from onAnimationEnd while
 * repeats remain; mScheduled stops a second launch being queued while one is pending, detaching
 * cancels the loop and attaching restarts it.
 */
public class BarrageView extends FrameLayout {

    public static class Options {
        int gravity = 7;
        long interval = 500;
        int speed = 200;
        int wave = 20;
        int model = 1;
        int repeat = 1;
        boolean click = true;

        public Options setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Options setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Options setSpeed(int speed, int wave) {
            this.speed = speed;
            this.wave = wave;
            return this;
        }

        public Options setModel(int model) {
            this.model = model;
            return this;
        }

        public Options setRepeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

        public Options setClick(boolean click) {
            this.click = click;
            return this;
        }
    }

    private Options mOptions = new Options();
    private BarrageAdapter mAdapter;
    private final Random mRandom = new Random();
    private int mNextLane;
    private boolean mScheduled;
    private final Runnable mLaunch = new Runnable() {
        @Override
        public void run() {
            mScheduled = false;
            launchNext();
        }
    };

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(Options options) {
        mOptions = options == null ? new Options() : options;
    }

    public void setAdapter(BarrageAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.setBarrageView(null);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setBarrageView(this);
            onItemsAdded();
        }
    }

    /** Called by the adapter when items were queued. */
    public void onItemsAdded() {
        if (!mScheduled) {
            mScheduled = true;
            post(mLaunch);
        }
    }

    @SuppressWarnings("unchecked")
    private void launchNext() {
        if (mAdapter == null) {
            return;
        }
        DataSource item = mAdapter.poll();
        if (item == null) {
            return;
        }
        fly(item, mOptions.repeat);
        mScheduled = true;
        postDelayed(mLaunch, Math.max(1, mOptions.interval));
    }

    @SuppressWarnings("unchecked")
    private void fly(final DataSource item, final int timesLeft) {
        final View view = mAdapter.createView(this, item, mOptions.click);
        ViewGroup.LayoutParams p = view.getLayoutParams();
        LayoutParams lp = new LayoutParams(p == null ? LayoutParams.WRAP_CONTENT : p.width,
                p == null ? LayoutParams.WRAP_CONTENT : p.height);
        addView(view, lp);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int itemW = view.getMeasuredWidth();
        int itemH = Math.max(1, view.getMeasuredHeight());
        view.setTranslationY(laneTop(itemH));
        view.setTranslationX(width);
        int speed = Math.max(1, mOptions.speed + (mOptions.wave > 0 ? mRandom.nextInt(2 * mOptions.wave + 1) - mOptions.wave : 0));
        long duration = (long) ((width + itemW) * 1000f / speed);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, width, -itemW);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(duration);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(view);
                if (timesLeft < 0 || timesLeft > 1) {
                    if (isAttachedToWindow() && mAdapter != null) {
                        fly(item, timesLeft < 0 ? timesLeft : timesLeft - 1);
                    }
                }
            }
        });
        anim.start();
    }

    private int laneTop(int itemH) {
        int height = getHeight() > 0 ? getHeight() : itemH;
        int lanes = Math.max(1, height / itemH);
        int g = mOptions.gravity & 7;
        if (g == 0) {
            g = 7;
        }
        // Lanes allowed by gravity: each bit is one third of the height.
        int[] allowed = new int[lanes];
        int n = 0;
        for (int i = 0; i < lanes; i++) {
            int third = Math.min(2, i * 3 / lanes);
            if ((g & (1 << third)) != 0) {
                allowed[n++] = i;
            }
        }
        if (n == 0) {
            allowed[n++] = 0;
        }
        int lane;
        if (mOptions.model == 1) {
            lane = allowed[mRandom.nextInt(n)];
        } else {
            lane = allowed[mNextLane++ % n];
        }
        return lane * itemH;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mLaunch);
        mScheduled = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAdapter != null) {
            onItemsAdded();
        }
    }
}
