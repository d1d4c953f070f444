/*
 * RelativeLayout whose background and children are clipped to a rounded rectangle. The corner
 * radius is in pixels (setCornerRadius), 8dp until a caller sets it; 0 draws square corners.
 */
package com.torsavel.uini.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * Clipping is done twice: the view outline clips through setClipToOutline, and mPath clips in draw
 * and dispatchDraw. The path is rebuilt whenever the size or the radius changes.
 */
public class RoundRectLayout extends RelativeLayout {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp in pixels; for example, density 3 gives 24px.
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
        // 阴影/轮廓也按圆角矩形
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // mRadius is read each time the outline is queried, which is why setCornerRadius
                // calls invalidateOutline.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        setClipToOutline(true);
        // Without this, a layout with no background can skip draw() and go straight to
        // dispatchDraw.
        setWillNotDraw(false);
    }

    /**
     * 设置圆角半径（px）
     */
    public void setCornerRadius(int radius) {
        // Negative radii become 0, which turns the clipping off in draw and dispatchDraw.
        mRadius = Math.max(0, radius);
        // Before the first layout the size is 0, so the path is empty until onSizeChanged rebuilds
        // it.
        updatePath(getWidth(), getHeight());
        invalidateOutline();
        invalidate();
    }

    public float getCornerRadius() {
        return mRadius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        mPath.reset();
        mRect.set(0, 0, w, h);
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // No clip is needed for square corners, and an unsized view has no path to clip to.
        if (mRadius <= 0 || getWidth() == 0 || getHeight() == 0) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mRadius <= 0 || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        // Children are clipped here as well, which covers passes that call dispatchDraw without
        // draw.
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
