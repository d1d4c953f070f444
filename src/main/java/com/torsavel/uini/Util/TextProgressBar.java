/*
 * Horizontal progress bar of the app-update dialog with the percentage written in its middle.
 * The layout gives it the horizontal progress bar style.
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    /**
     * Label drawn by onDraw; it stays "0%" until setProgress is called.
     */
    private String text = "0%";

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style as the default makes the bar horizontal even when no style
        // is given.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
        // scaledDensity follows the user's font size setting, so the label is 12sp.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // A max of 0 or less falls back to 100 to avoid dividing by zero; for example, progress 30
        // of max 60 shows "50%".
        int max = getMax() > 0 ? getMax() : 100;
        text = (progress * 100 / max) + "%";
        // 下载进度可能在子线程回调
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.getTextBounds(text, 0, text.length(), mBounds);
        float x = (getWidth() - mBounds.width()) / 2f;
        // With width 300 and text 40 wide, x is 130; adding half the text height to half the view
        // height vertically centres the glyphs.
        float y = (getHeight() + mBounds.height()) / 2f;
        canvas.drawText(text, x, y, mPaint);
    }
}
