/*
 * ImageView that shows its picture cropped to a circle: the drawable is turned into a bitmap, scaled
 * to cover the view (centre crop) and painted through a BitmapShader into the largest circle that
 * fits the padded view. Used for avatars; Glide loads into it like into any ImageView.
 */
package com.torsavel.uini.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Routes every change of picture (construction, size change and the four setImage methods) through
 * initializeBitmap, which turns the current drawable into mBitmap and calls setup. setup, also run
 * on padding changes, rebuilds the shader, the centred square mDrawableRect and the radius, and
 * updateShaderMatrix fits the bitmap to that square. onDraw only paints one circle with the shader
 * paint and never calls the ImageView drawing, so what appears depends entirely on these fields.
 * setup waits while both width and height are 0; onSizeChanged runs it again once the view has a
 * size.
 */
public class CircleImageView extends AppCompatImageView {

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * A ColorDrawable has no intrinsic size, so it is drawn into a 2×2 bitmap, which the shader
     * then stretches to fill the circle with that one colour.
     */
    private static final int COLORDRAWABLE_DIMENSION = 2;

    private final RectF mDrawableRect = new RectF();
    private final Matrix mShaderMatrix = new Matrix();
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap mBitmap;
    private BitmapShader mBitmapShader;
    private float mDrawableRadius;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Calls super directly because the crop actually shown comes from updateShaderMatrix, not
        // from the ImageView matrix.
        super.setScaleType(ScaleType.CENTER_CROP);
        mBitmapPaint.setFilterBitmap(true);
        initializeBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no bitmap, for an empty or failed drawable, nothing is painted beyond what the View
        // draws itself, such as its background.
        if (mBitmap == null) {
            return;
        }
        canvas.drawCircle(mDrawableRect.centerX(), mDrawableRect.centerY(), mDrawableRadius, mBitmapPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initializeBitmap();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Padding changes the square the circle sits in, so the geometry is recomputed while the
        // current bitmap is kept.
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initializeBitmap();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        initializeBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initializeBitmap();
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        initializeBitmap();
    }

    /**
     * 把当前的 Drawable 转成 Bitmap：BitmapDrawable 直接取，其余的画到一张新 Bitmap 上。
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is used at its full pixel size, and updateShaderMatrix
            // scales it from that size.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(COLORDRAWABLE_DIMENSION, COLORDRAWABLE_DIMENSION, BITMAP_CONFIG);
            } else {
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                // Drawables without an intrinsic size are drawn at the view's current size, at
                // least 2 px on each side.
                if (w <= 0 || h <= 0) {
                    w = Math.max(getWidth(), COLORDRAWABLE_DIMENSION);
                    h = Math.max(getHeight(), COLORDRAWABLE_DIMENSION);
                }
                bitmap = Bitmap.createBitmap(w, h, BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initializeBitmap() {
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    private void setup() {
        // Returns only while both sides are 0, as before the first layout; onSizeChanged repeats
        // the work later.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }
        if (mBitmap == null) {
            mBitmapShader = null;
            mBitmapPaint.setShader(null);
            invalidate();
            return;
        }
        mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapPaint.setShader(mBitmapShader);

        // 可用区域：去掉 padding 后居中的最大正方形
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 120×100 view with 10 px padding on each side leaves 100×80, so the side is
        // 80, the square starts at (20, 10) and the radius is 40.
        int side = Math.min(availableWidth, availableHeight);
        float left = getPaddingLeft() + (availableWidth - side) / 2f;
        float top = getPaddingTop() + (availableHeight - side) / 2f;
        mDrawableRect.set(left, top, left + side, top + side);
        mDrawableRadius = side / 2f;

        updateShaderMatrix();
        invalidate();
    }

    /**
     * 按 centerCrop 的方式把图片缩放到圆所在的正方形里。
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;
        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();
        mShaderMatrix.set(null);
        // Compares aspect ratios without dividing. A bitmap wider than the square is scaled to the
        // square's height and centred sideways. For a 200×100 bitmap in an 80 px square: 200×80 >
        // 80×100, scale 0.8, width 160, dx = (80 − 160) / 2 = −40.
        if (bitmapWidth * mDrawableRect.height() > mDrawableRect.width() * bitmapHeight) {
            scale = mDrawableRect.height() / (float) bitmapHeight;
            dx = (mDrawableRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = mDrawableRect.width() / (float) bitmapWidth;
            dy = (mDrawableRect.height() - bitmapHeight * scale) * 0.5f;
        }
        mShaderMatrix.setScale(scale, scale);
        // The centring offset is cast to whole pixels and then moved by the square's top-left
        // corner, so the shader lines up with mDrawableRect in view coordinates.
        mShaderMatrix.postTranslate((int) (dx + 0.5f) + mDrawableRect.left, (int) (dy + 0.5f) + mDrawableRect.top);
        mBitmapShader.setLocalMatrix(mShaderMatrix);
    }
}
