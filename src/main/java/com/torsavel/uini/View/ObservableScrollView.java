/*
 * ScrollView that reports its scrolling: onScrollChanged with the new and old offsets and
 * onScrolling on every change, and onScrollStopped once the offset has stayed the same for a short
 * while after the finger is lifted (a fling ends the same way).
 */
package com.torsavel.uini.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll changes set mScrolled. Once the finger is off, each change restarts mStopCheck, which
 * samples scrollY every STOP_CHECK_DELAY ms until two samples match, then reports the stop.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * 判断停止滚动的间隔（毫秒）
     */
    private static final int STOP_CHECK_DELAY = 100;

    private OnScrollListener mOnScrollListener;
    private boolean mTouching;
    private boolean mScrolled;
    /**
     * -1 marks that no sample is held.
     */
    private int mLastCheckY = -1;

    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            // While a finger is down the check does nothing. Lifting the finger starts it again
            // through onTouchEvent.
            if (mTouching) {
                return;
            }
            int y = getScrollY();
            // The offset counts as stopped when it has not moved over one interval. Example: y is
            // 300 when posted and 340 when run, so it resamples; 340 again on the next run reports
            // the stop.
            if (y == mLastCheckY) {
                mLastCheckY = -1;
                // Clearing mScrolled makes onScrollStopped fire once per scroll. With no listener
                // the flag stays set.
                if (mScrolled && mOnScrollListener != null) {
                    mScrolled = false;
                    mOnScrollListener.onScrollStopped();
                }
            } else {
                mLastCheckY = y;
                postDelayed(this, STOP_CHECK_DELAY);
            }
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouching = true;
                // Touching cancels a pending check, so a held drag is never reported as stopped.
                removeCallbacks(mStopCheck);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // A tap that did not scroll starts no check.
                if (mScrolled) {
                    startStopCheck();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mScrolled = true;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
            mOnScrollListener.onScrolling();
        }
        // During a fling each change reposts the check, so it first runs a full interval after the
        // latest change.
        if (!mTouching) {
            startStopCheck();
        }
    }

    private void startStopCheck() {
        removeCallbacks(mStopCheck);
        mLastCheckY = getScrollY();
        postDelayed(mStopCheck, STOP_CHECK_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending check so it cannot run after detach.
        removeCallbacks(mStopCheck);
        super.onDetachedFromWindow();
    }

    public interface OnScrollListener {
        void onScrolling();

        void onScrollStopped();

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
