/*
 * Range bar with two thumbs (low and big) between a minimum and a maximum, e.g. an age or height
 * range. Dragging a thumb moves it in whole steps, never past the other thumb, and reports the
 * range through onRangeListener; updateindex places both thumbs from code and reports the same way.
 * When an onRangeListenervip is set, only a VIP (the saved vipStat "1") may drag; anyone else's
 * touch calls onRangevip instead and leaves the range as it is.
 * The ends of the bar come from the optional XML attributes minValue / maxValue (app namespace),
 * 0 and 100 without them; a value given to updateindex outside them widens the bar to it.
 */
package com.torsavel.uini.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.torsavel.uini.Util.SharedPreferencesHelper;

/**
 * Keeps two float values, mLow ≤ mBig, inside mMin..mMax, and maps them to x positions on a line
 * inset from each side by thumb radius plus stroke width, so a thumb at either end stays fully
 * inside the view. A touch goes through ACTION_DOWN, which applies the VIP check, picks the nearer
 * thumb, blocks parent interception and moves that thumb; MOVE keeps moving it, and UP or CANCEL
 * releases it. moveThumb and updateindex both end with invalidate and notifyRange, so the listener
 * hears every change, whether from a drag or from code.
 */
public class DoubleSlideSeekBar extends View {

    /**
     * The limits are read from the raw AttributeSet by namespace and name, so they take integer
     * values and fall back to the defaults when absent.
     */
    private static final String NS_APP = "http://schemas.android.com/apk/res-auto";

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mMin = 0;
    private int mMax = 100;
    private float mLow;
    private float mBig;

    private float mThumbRadius;
    private float mLineHeight;

    /**
     * 正在拖动的滑块：0 无，1 低值，2 高值
     */
    private int mDragging;

    private onRangeListener mOnRangeListener;
    private onRangeListenervip mOnRangeListenervip;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            mMin = attrs.getAttributeIntValue(NS_APP, "minValue", mMin);
            mMax = attrs.getAttributeIntValue(NS_APP, "maxValue", mMax);
        }
        // Keeps mMax − mMin at least 1, so valueToX never divides by zero; for example, min and
        // max both 18 turn into 18..19.
        if (mMax <= mMin) {
            mMax = mMin + 1;
        }
        mLow = mMin;
        mBig = mMax;

        float density = context.getResources().getDisplayMetrics().density;
        mThumbRadius = 11 * density;
        mLineHeight = 4 * density;

        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
        mLinePaint.setStrokeWidth(mLineHeight);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mRangePaint.setColor(Color.parseColor("#333333"));
        mRangePaint.setStrokeWidth(mLineHeight);
        mRangePaint.setStrokeCap(Paint.Cap.ROUND);
        mThumbPaint.setColor(Color.WHITE);
        mThumbStrokePaint.setColor(Color.parseColor("#333333"));
        mThumbStrokePaint.setStyle(Paint.Style.STROKE);
        mThumbStrokePaint.setStrokeWidth(2 * density);
    }

    public void setOnRangeListener(onRangeListener listener) {
        this.mOnRangeListener = listener;
    }

    public void setOnRangeListenervip(onRangeListenervip listener) {
        this.mOnRangeListenervip = listener;
    }

    /**
     * 设置两个滑块的位置并回调 onRange；超出范围的值会把范围扩到该值
     */
    public void updateindex(int low, int big) {
        // Accepts the two values in either order: updateindex(60, 20) sets low 20 and big 60.
        int l = Math.min(low, big);
        int b = Math.max(low, big);
        // The range only grows: on 0..100, updateindex(-5, 50) makes the minimum −5, and later
        // calls never shrink it back.
        mMin = Math.min(mMin, l);
        mMax = Math.max(mMax, b);
        mLow = l;
        mBig = b;
        invalidate();
        // The listener is called here as well, so values set from code reach it the same way
        // dragged ones do.
        notifyRange();
    }

    public float getLow() {
        return mLow;
    }

    public float getBig() {
        return mBig;
    }

    private float clamp(float v) {
        return Math.max(mMin, Math.min(mMax, v));
    }

    private float lineStart() {
        // Example at density 2: radius 22 px plus stroke 4 px puts the line's start 26 px inside
        // the left padding.
        return getPaddingLeft() + mThumbRadius + mThumbStrokePaint.getStrokeWidth();
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - mThumbRadius - mThumbStrokePaint.getStrokeWidth();
    }

    private float valueToX(float value) {
        // Example: on 0..100 with the line from 26 to 326 (300 px), value 25 sits at 26 + 75 =
        // 101.
        return lineStart() + (lineEnd() - lineStart()) * (value - mMin) / (mMax - mMin);
    }

    private float xToValue(float x) {
        float width = lineEnd() - lineStart();
        // Before layout the line has no width, so every touch maps to the minimum.
        if (width <= 0) {
            return mMin;
        }
        float ratio = (x - lineStart()) / width;
        // Rounding gives whole steps: on the line above, x 104 gives ratio 0.26 and value 26, and
        // touches beyond either end clamp to the limits.
        return clamp(Math.round(mMin + ratio * (mMax - mMin)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits a thumb with its stroke plus vertical padding, e.g. 44 + 8 = 52 px at
        // density 2; the width follows the parent's spec.
        int wanted = (int) (mThumbRadius * 2 + mThumbStrokePaint.getStrokeWidth() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float lowX = valueToX(mLow);
        float bigX = valueToX(mBig);
        canvas.drawLine(lineStart(), cy, lineEnd(), cy, mLinePaint);
        canvas.drawLine(lowX, cy, bigX, cy, mRangePaint);
        canvas.drawCircle(lowX, cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(lowX, cy, mThumbRadius, mThumbStrokePaint);
        canvas.drawCircle(bigX, cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(bigX, cy, mThumbRadius, mThumbStrokePaint);
    }

    private boolean isVip() {
        // Read again on each touch down, so a change in VIP status applies to the next touch.
        // String.valueOf lets a stored Integer 1 and a stored String "1" both count.
        Object vip = new SharedPreferencesHelper(getContext(), "uini").getSharedPreference("vipStat", "");
        return "1".equals(String.valueOf(vip));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnRangeListenervip != null && !isVip()) {
                    // 非会员不能拖动，交给页面处理（开通会员）
                    mOnRangeListenervip.onRangevip();
                    // Consuming the down means the rest of the gesture comes to this view, but
                    // with no thumb picked, MOVE and UP change nothing.
                    return true;
                }
                float lowX = valueToX(mLow);
                float bigX = valueToX(mBig);
                // Picks the thumb nearer to the finger; with lowX 100 and bigX 200, a touch at 140
                // drags the low thumb.
                if (Math.abs(x - lowX) < Math.abs(x - bigX)) {
                    mDragging = 1;
                } else if (Math.abs(x - lowX) > Math.abs(x - bigX)) {
                    mDragging = 2;
                } else {
                    // 两个滑块重合时按手指所在的一侧选
                    mDragging = x < lowX ? 1 : 2;
                }
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking over the gesture while a thumb is
                    // dragged.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // The picked thumb jumps straight to the touch point, before any movement.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging != 0) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0) {
                    mDragging = 0;
                    ViewParent p = getParent();
                    if (p != null) {
                        p.requestDisallowInterceptTouchEvent(false);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Only a completed drag counts as a click; a cancelled one does not.
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (mDragging == 1) {
            // The low thumb stops at the high one but may equal it, so the thumbs can overlap. An
            // unchanged step returns early, so redraws and callbacks happen only when the value
            // really moves.
            value = Math.min(value, mBig);
            if (value == mLow) {
                return;
            }
            mLow = value;
        } else {
            // Likewise the high thumb never goes below the low one.
            value = Math.max(value, mLow);
            if (value == mBig) {
                return;
            }
            mBig = value;
        }
        invalidate();
        notifyRange();
    }

    private void notifyRange() {
        if (mOnRangeListener != null) {
            mOnRangeListener.onRange(mLow, mBig);
        }
    }

    public interface onRangeListener {
        void onRange(float low, float big);
    }

    public interface onRangeListenervip {
        void onRangevip();
    }
}
