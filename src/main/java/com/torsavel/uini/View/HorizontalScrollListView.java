/*
 * A list laid out in one horizontal row: an AdapterView that takes its items from a ListAdapter,
 * places them side by side, scrolls them sideways with drag and fling, and reports a tap on an item
 * through the OnItemClickListener (parent, item view, position, id). Item views are reused per
 * position when the data set changes.
 */
package com.torsavel.uini.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * Every adapter item becomes a child at once, with no recycling of off-screen items. Children are
 * placed left to right, and scrolling moves them by re-laying them out at a new offset rather than
 * through scrollX. A touch runs through the GestureDetector: drags and flings change mOffset, and
 * taps are matched to a child by its bounds.
 */
public class HorizontalScrollListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Holds the view last returned for each adapter position. fillChildren hands it back to
     * getView as convertView, and after each fill the keys are exactly 0..count-1.
     */
    private final SparseArray<View> mItemViews = new SparseArray<>();
    /**
     * Used only for flings; computeScroll reads its position each frame.
     */
    private final OverScroller mScroller;
    private final GestureDetector mGesture;

    /**
     * 当前向左滚动的距离和可滚动的最大距离
     */
    private int mOffset;
    /**
     * Total measured child width minus the inner width, never below 0, recomputed in every
     * onLayout. Example: three items of 120px in a 300px view with 10px padding on each side give
     * 360 - 280 = 80.
     */
    private int mMaxOffset;
    /**
     * Starts true so the first measure pass builds the children. The observer, setAdapter and
     * onAttachedToWindow set it, and it is cleared right after fillChildren.
     */
    private boolean mDataChanged = true;
    /**
     * Tracks whether mObserver is currently registered, so register and unregister stay paired
     * across setAdapter, attach and detach.
     */
    private boolean mObserverRegistered;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // mItemViews is kept here so the next fill can pass the old views back for reuse.
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Cached views are dropped here, so every item gets a fresh view on the next fill.
            mItemViews.clear();
            mDataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalScrollListView(Context context) {
        this(context, null);
    }

    public HorizontalScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops any running fling. Returning true makes the down event count as handled,
                // so this view receives the rest of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once a drag starts, the parent may not intercept, so an enclosing scroller
                // cannot take the gesture. dispatchTouchEvent lifts this on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the previous x minus the current x, so dragging left (positive)
                // raises the offset and shows items further right. scrollToOffset clamps the
                // result.
                scrollToOffset(mOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because the offset grows as the content moves left. The
                // fling is bounded to 0..mMaxOffset with no vertical range, and the invalidate
                // starts the computeScroll loop.
                mScroller.fling(mOffset, 0, (int) -velocityX, 0, 0, mMaxOffset, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child bounds already include the scroll offset, so the event coordinates can be
                // compared with them directly.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        // The child index equals the adapter position, because fillChildren adds
                        // one child per position in order.
                        int position = i;
                        playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        performItemClick(child, position, mAdapter.getItemId(position));
                        return true;
                    }
                }
                // The tap fell in padding or past the last item.
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only an observer that is actually registered is removed, so a detached view does not
        // unregister twice.
        if (mAdapter != null && mObserverRegistered) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // Views from the old adapter must not reach the new one as convertView.
        mItemViews.clear();
        // Registration happens even while detached, and onAttachedToWindow then skips it because
        // the flag is set.
        mObserverRegistered = mAdapter != null;
        if (mObserverRegistered) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mOffset = 0;
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        // This view keeps no selection, so there is never a selected view.
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Only positions already filled can be selected. The item's content x is child.getLeft() +
        // mOffset - paddingLeft. Example: left 150, offset 40 and padding 10 give a target offset
        // of 180, which puts its left edge at the padding.
        View child = mItemViews.get(position);
        if (child != null) {
            scrollToOffset(child.getLeft() + mOffset - getPaddingLeft());
        }
    }

    /**
     * Items without layout params get wrap_content width and match_parent height, the same as
     * generateDefaultLayoutParams.
     */
    private LayoutParams itemParams(View child) {
        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        return lp;
    }

    /**
     * 重新从 Adapter 取出所有条目（同一位置复用原来的 View）
     */
    private void fillChildren() {
        // All children are rebuilt on every fill, so the cost grows with the item count, not with
        // what is visible.
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        SparseArray<View> views = new SparseArray<>();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, mItemViews.get(i), this);
            // The true flag keeps the add from requesting another layout while measure or layout
            // is running.
            addViewInLayout(child, -1, itemParams(child), true);
            views.put(i, child);
        }
        // The views are collected in a separate array because mItemViews is read as the
        // convertView source during the loop. Copying afterwards drops positions beyond the new
        // count.
        mItemViews.clear();
        for (int i = 0; i < views.size(); i++) {
            mItemViews.put(views.keyAt(i), views.valueAt(i));
        }
    }

    /**
     * A fixed lp.width is measured exactly. Any negative width, wrap_content or match_parent,
     * becomes UNSPECIFIED, so the item takes its natural width. The height follows this view's
     * spec minus vertical padding.
     */
    private void measureItem(View child, int heightMeasureSpec) {
        LayoutParams lp = child.getLayoutParams();
        int childWidthSpec = lp.width >= 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The data is filled before measuring so that the new children are the ones measured.
        if (mDataChanged) {
            fillChildren();
            mDataChanged = false;
        }
        int maxHeight = 0;
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureItem(child, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            totalWidth += child.getMeasuredWidth();
        }
        // With wrap_content, the width is the sum of item widths plus padding, capped by the spec.
        int width = resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // When the height was not exact, match_parent items got only a limit on the first pass, so
        // they are measured again at the final height. Example: AT_MOST 500 with the tallest item
        // at 120 gives height 120, and every item is re-measured at exactly 120.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 高度确定后再按最终高度量一次（match_parent 的条目）
            int exact = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                measureItem(getChildAt(i), exact);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children filled here have not been measured yet, so they are measured against the
        // current height before the widths are summed.
        if (mDataChanged) {
            fillChildren();
            mDataChanged = false;
            int exact = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                measureItem(getChildAt(i), exact);
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            totalWidth += getChildAt(i).getMeasuredWidth();
        }
        mMaxOffset = Math.max(0, totalWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        // This keeps the offset in range after the items shrink or the view widens.
        if (mOffset > mMaxOffset) {
            mOffset = mMaxOffset;
        }
        positionChildren();
    }

    private void positionChildren() {
        // Children sit edge to edge from the left padding, shifted left by the offset, with no
        // gaps between them.
        int x = getPaddingLeft() - mOffset;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, top, x + w, top + child.getMeasuredHeight());
            x += w;
        }
    }

    private void scrollToOffset(int offset) {
        // Values outside 0..mMaxOffset are clamped, and an unchanged offset skips the re-layout
        // and redraw.
        int clamped = Math.max(0, Math.min(mMaxOffset, offset));
        if (clamped != mOffset) {
            mOffset = clamped;
            positionChildren();
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // This returns true while a fling runs. Each frame applies the current x and posts the
        // next frame.
        if (mScroller.computeScrollOffset()) {
            scrollToOffset(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 条目的点击和滑动都由本控件处理
        boolean handled = mGesture.onTouchEvent(ev);
        // The detector sees every event first. An up or cancel ends the parent-intercept block
        // that onScroll set.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // onDown always returns true, so a down event never reaches super and item views get no
        // touches of their own. Clicks come only from onSingleTapUp.
        return handled || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the observer was removed, so it is registered again and the children are
        // rebuilt, because the data may have changed meanwhile.
        if (mAdapter != null && !mObserverRegistered) {
            mAdapter.registerDataSetObserver(mObserver);
            mObserverRegistered = true;
            mDataChanged = true;
            requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending fling so computeScroll does not keep moving a detached view.
        mScroller.forceFinished(true);
        if (mAdapter != null && mObserverRegistered) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mObserverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
