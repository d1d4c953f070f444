/*
 * Stand-in of LoopView (com.weigan.loopview): a wheel picker drawing its text items in rows with
 * the current one in the middle between two divider lines. Dragging or flinging moves the wheel;
 * when it comes to rest on an item (or a row above/below the middle is tapped) that item becomes
 * current and its index is reported to the listener. setCurrentPosition/setInitPosition move the
 * wheel without reporting.
 */
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private final List<String> mItems = new ArrayList<>();
    private int mVisibleCount = 7;
    private int mDividerColor = Color.parseColor("#DDDDDD");
    private OnItemSelectedListener mListener;
    private int mCurrent;
    /** Scroll offset in px: item i is centred when mOffset == i * rowHeight. */
    private float mOffset;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final OverScroller mScroller;
    private VelocityTracker mTracker;
    private float mDownY, mLastY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final int mMinFling;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is fixed at 16sp and the AttributeSet is never read, whereas the real
        // LoopView takes its text size, colours and other settings from its own XML attributes.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        moveTo(Math.min(mCurrent, Math.max(0, mItems.size() - 1)));
        requestLayout();
    }

    public void setItemsVisibleCount(int visibleCount) {
        mVisibleCount = Math.max(1, visibleCount);
        requestLayout();
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentPosition(int position) {
        moveTo(position);
    }

    public void setInitPosition(int initPosition) {
        moveTo(initPosition);
    }

    private void moveTo(int position) {
        if (position < 0 || (position >= mItems.size() && !mItems.isEmpty())) {
            return;
        }
        mScroller.forceFinished(true);
        mCurrent = position;
        mOffset = position * rowHeight();
        invalidate();
    }

    private float rowHeight() {
        return mTextPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) Math.ceil(rowHeight() * mVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        mLinePaint.setColor(mDividerColor);
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, mLinePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, mLinePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < mItems.size(); i++) {
            float y = centerY + i * row - mOffset;
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            boolean middle = Math.abs(y - centerY) < row / 2;
            mTextPaint.setColor(middle ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(mItems.get(i), cx, y + baselineShift, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownY = mLastY = event.getY();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mOffset = clamp(mOffset + mLastY - event.getY());
                    invalidate();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mTracker.computeCurrentVelocity(1000);
                    float vy = mTracker.getYVelocity();
                    if (Math.abs(vy) > mMinFling) {
                        mScroller.fling(0, (int) mOffset, 0, (int) -vy, 0, 0, 0,
                                (int) ((mItems.size() - 1) * rowHeight()));
                        postInvalidateOnAnimation();
                    } else {
                        settle(Math.round(mOffset / rowHeight()));
                    }
                } else {
                    // A tap on a row above or below the middle moves that row to the middle.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / rowHeight());
                    settle(mCurrent + rows);
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(Math.round(mOffset / rowHeight()));
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (mTracker != null) {
            mTracker.recycle();
            mTracker = null;
        }
    }

    /**
     * The wheel stops at the first and last items here, whereas the real LoopView loops by
     * default, so scrolling past the last item wraps to the first until setNotLoop() is called.
     */
    private float clamp(float offset) {
        return Math.max(0, Math.min(offset, (mItems.size() - 1) * rowHeight()));
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = clamp(mScroller.getCurrY());
            if (mScroller.isFinished()) {
                settle(Math.round(mOffset / rowHeight()));
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** Brings item index to the middle, makes it current and reports it. */
    private void settle(int index) {
        index = Math.max(0, Math.min(index, mItems.size() - 1));
        mScroller.forceFinished(true);
        mCurrent = index;
        mOffset = index * rowHeight();
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(index);
        }
    }
}
