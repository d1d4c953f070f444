/*
 * Stand-in of SVGAPlayer (com.opensource.svgaplayer.SVGADrawable): the drawable of a parsed
 * animation. The real one renders the sprites frame by frame; this one draws a static
 * placeholder (a faint outlined box) sized like the animation's view box.
 */
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.argb(0x40, 0xFF, 0xFF, 0xFF));
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.width() > 2 && b.height() > 2) {
            canvas.drawRect(b.left + 1, b.top + 1, b.right - 1, b.bottom - 1, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem != null && videoItem.getWidth() > 0 ? (int) videoItem.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem != null && videoItem.getHeight() > 0 ? (int) videoItem.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
