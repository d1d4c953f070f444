/*
 * The two-ball loading animation of the loading dialog: two balls swap places again and again,
 * the moving one growing on its way out and shrinking on its way back, and the part where they
 * overlap is painted dark. start() runs the animation until stop().
 */
package com.torsavel.uini.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Drives the drawing with one repeating ValueAnimator: each frame it stores a 0..1 value in
 * mFraction and invalidates, and onDraw derives both ball centres and radii from that value. At
 * each restart the positions jump back to the start pose. The same restart flips mSwapped, which
 * swaps the two paints, so each colour stays where it was and the loop looks continuous. stop()
 * cancels the animator and resets the state so the view rests in the start pose, and leaving the
 * window calls stop().
 */
public class DYLoadingView extends View {

    private static final int COLOR_1 = Color.parseColor("#FF355E");
    private static final int COLOR_2 = Color.parseColor("#00EEEE");
    private static final int COLOR_MIX = Color.parseColor("#000000");
    /**
     * One swap of the balls takes 350 ms.
     */
    private static final long DURATION = 350;

    private final Paint mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintMix = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath1 = new Path();
    private final Path mPath2 = new Path();
    private final Path mPathMix = new Path();

    private ValueAnimator mAnimator;
    /**
     * 0..1：一次交换的进度
     */
    private float mFraction;
    /**
     * 每交换一次两球颜色互换
     */
    private boolean mSwapped;
    private boolean mRunning;

    public DYLoadingView(Context context) {
        this(context, null);
    }

    public DYLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DYLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint1.setColor(COLOR_1);
        mPaint2.setColor(COLOR_2);
        mPaintMix.setColor(COLOR_MIX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 40×20 dp (120×60 px at density 3); resolveSize lets an exact or at-most spec
        // from the parent override this.
        int w = resolveSize((int) (40 * density), widthMeasureSpec);
        int h = resolveSize((int) (20 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    public void start() {
        // The guard stops a second animator from being created; only stop() clears it, so start()
        // after stop() builds a fresh animator.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                // Runs at each restart of the endless animator, which is the moment the balls have
                // traded places.
                mSwapped = !mSwapped;
            }
        });
        mAnimator.start();
    }

    public void stop() {
        mRunning = false;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mFraction = 0f;
        // Resetting the swap makes the next start() begin with the original colours.
        mSwapped = false;
        invalidate();
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Example: in a 120×60 content area the radius is min(30, 30) × 0.8 = 24, and the centres
        // start at 36 and 84. They are 48 px apart, twice the radius, so the balls just touch at
        // rest.
        float radius = Math.min(h / 2f, w / 4f) * 0.8f;
        float cy = getPaddingTop() + h / 2f;
        float left = getPaddingLeft() + w / 2f - radius;
        float right = getPaddingLeft() + w / 2f + radius;
        float distance = right - left;

        // 球1从左移到右（先变大后变小），球2从右移到左（先变小后变大）
        float x1 = left + distance * mFraction;
        float x2 = right - distance * mFraction;
        // The sine peaks at fraction 0.5, making ball 1 1.25 times and ball 2 0.75 times the
        // radius; at 0 and 1 both are back to the base radius.
        float scale = (float) Math.sin(Math.PI * mFraction) * 0.25f;
        float r1 = radius * (1f + scale);
        float r2 = radius * (1f - scale);

        Paint p1 = mSwapped ? mPaint2 : mPaint1;
        Paint p2 = mSwapped ? mPaint1 : mPaint2;

        mPath1.reset();
        mPath1.addCircle(x1, cy, r1, Path.Direction.CW);
        mPath2.reset();
        mPath2.addCircle(x2, cy, r2, Path.Direction.CW);
        mPathMix.reset();
        // INTERSECT keeps only the area covered by both circles, and it is drawn last so it covers
        // both colours.
        mPathMix.op(mPath1, mPath2, Path.Op.INTERSECT);

        // Ball 2 goes first, so ball 1, the one that grows, is drawn over it.
        canvas.drawPath(mPath2, p2);
        canvas.drawPath(mPath1, p1);
        canvas.drawPath(mPathMix, mPaintMix);
    }
}
