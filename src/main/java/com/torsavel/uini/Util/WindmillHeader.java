/*
 * Pull-to-refresh header of the cube-ptr lists: a windmill drawn on a canvas. While the list is
 * pulled, the blades turn with the pull distance; while refreshing they spin on their own, and
 * they stop when the refresh completes.
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Turns one shared angle, degrees, into a drawing of four triangular blades around a small hub,
 * and lets the PtrFrameLayout callbacks choose who sets that angle. While no refresh runs,
 * onUIPositionChange sets it from the pull percent. From onUIRefreshBegin the self-reposting spin
 * runnable advances it on each pass. The refreshing flag decides between the two: the runnable
 * stops reposting once the flag is false, and position changes are ignored while it is true.
 * onUIReset puts the angle back to 0.
 */
public class WindmillHeader extends View implements PtrUIHandler {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path blade = new Path();
    private float degrees;
    private boolean refreshing;
    private final int headerHeight;

    /**
     * Each pass adds 10 degrees and reposts after 16 ms, so a full turn takes 36 passes, about
     * 0.58 s. Once refreshing is false, a pass that is still queued does nothing and posts
     * nothing, so the loop ends.
     */
    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            if (refreshing) {
                degrees = (degrees + 10) % 360;
                invalidate();
                postDelayed(this, 16);
            }
        }
    };

    public WindmillHeader(Context context) {
        this(context, null);
    }

    public WindmillHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed 60 dp in pixels, for example 180 px at density 3; onMeasure forces exactly this
        // height whatever the parent asks for.
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#B8FE29"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Blade length is a third of the smaller side, so in a 60 dp header on a wider screen each
        // blade is 20 dp long.
        float r = Math.min(getWidth(), getHeight()) / 3f;
        canvas.save();
        canvas.rotate(degrees, cx, cy);
        // Each pass draws one triangle from the centre to a tip straight above it at distance r,
        // then turns the canvas another 90 degrees, so four passes cover the circle; restore
        // undoes the rotations before the hub is drawn.
        for (int i = 0; i < 4; i++) {
            blade.reset();
            blade.moveTo(cx, cy);
            blade.lineTo(cx + r / 3f, cy - r / 2f);
            blade.lineTo(cx, cy - r);
            blade.close();
            canvas.drawPath(blade, paint);
            canvas.rotate(90, cx, cy);
        }
        canvas.restore();
        canvas.drawCircle(cx, cy, r / 8f, paint);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        refreshing = false;
        removeCallbacks(spin);
        degrees = 0;
        invalidate();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        refreshing = false;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshing = true;
        // Removing a pending spin first stops two loops from running together, which would double
        // the speed.
        removeCallbacks(spin);
        post(spin);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshing = false;
        removeCallbacks(spin);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (!refreshing) {
            // A pull at half the percent range gives 180 degrees; a percent above 1 turns past a
            // full circle, which rotate treats as the remainder.
            degrees = ptrIndicator.getCurrentPercent() * 360;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop once the view is off the window, so it no longer reposts itself.
        removeCallbacks(spin);
    }
}
