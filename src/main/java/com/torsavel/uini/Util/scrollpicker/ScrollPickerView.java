/*
 * Wheel picker on a RecyclerView: it shows visibleItemNumber rows, draws two lines around the
 * selected row (selectedItemOffset rows from the top), styles the row in that place as selected,
 * and after a drag or fling snaps the nearest value into it. When the value in the selected row
 * changes (a settled scroll, or a jump with scrollToPosition) the adapter's listener is told.
 * Works with ScrollPickerAdapter.
 */
package com.torsavel.uini.Util.scrollpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Learns the row height from the first laid-out child; after that, onMeasure sizes the view to
 * that height times the adapter's visible count. Selection is worked out from geometry:
 * findSelectedChild picks the data row whose centre is nearest the centre of the selected slot.
 * updateSelected restyles every child and, when asked to notify, reports each change of adapter
 * position once. The scroll listener drives this. During a drag or fling rows are only restyled.
 * When scrolling stops, snap() either starts a smooth scroll that lines up the nearest row, whose
 * own stop then notifies, or, if the row is already lined up, notifies at once. Nothing happens
 * until a ScrollPickerAdapter is set and the row height is known.
 */
public class ScrollPickerView extends RecyclerView {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mItemHeight;
    /**
     * The adapter position last reported; setAdapter resets it, so the first settled row of a new
     * adapter is reported even if its position matches the old one.
     */
    private int mSelectedPosition = NO_POSITION;

    public ScrollPickerView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The line is one density unit wide, never under 1 px, e.g. 3 px at density 3.
        mLinePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        // Makes sure onDraw is called, since the selection lines are drawn there rather than by
        // any child.
        setWillNotDraw(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A jump such as scrollToPosition also calls onScrolled while the state stays
                // idle, so it notifies; during a drag or fling rows are only restyled.
                updateSelected(getScrollState() == SCROLL_STATE_IDLE);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    // When snap starts a smooth scroll, the state later returns to idle, snap then
                    // finds nothing to move, and the notification comes from that second pass.
                    if (!snap()) {
                        updateSelected(true);
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mSelectedPosition = NO_POSITION;
        super.setAdapter(adapter);
    }

    private ScrollPickerAdapter<?> pickerAdapter() {
        Adapter<?> adapter = getAdapter();
        return adapter instanceof ScrollPickerAdapter ? (ScrollPickerAdapter<?>) adapter : null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        ScrollPickerAdapter<?> adapter = pickerAdapter();
        if (adapter != null && mItemHeight > 0) {
            // For example, 40 px rows with 5 visible give 200 px; until the row height is known
            // the normal RecyclerView measurement stands.
            setMeasuredDimension(getMeasuredWidth(), mItemHeight * adapter.getVisibleItemNumber());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The row height is taken only once, from whichever child is first, and every row is then
        // assumed to have it. Posting requestLayout instead of calling it during layout lets the
        // new height apply on the next pass.
        if (mItemHeight == 0 && getChildCount() > 0 && getChildAt(0).getMeasuredHeight() > 0) {
            // 行高取第一行的高度，之后按可见行数定高
            mItemHeight = getChildAt(0).getMeasuredHeight();
            post(this::requestLayout);
        }
        updateSelected(getScrollState() == SCROLL_STATE_IDLE);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        ScrollPickerAdapter<?> adapter = pickerAdapter();
        if (adapter == null || mItemHeight == 0) {
            return;
        }
        mLinePaint.setColor(adapter.getLineColor());
        // With offset 2 and 40 px rows, the lines are drawn at y 80 and y 120, framing the third
        // row.
        float top = mItemHeight * adapter.getSelectedItemOffset();
        float bottom = top + mItemHeight;
        c.drawLine(0, top, getWidth(), top, mLinePaint);
        c.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
    }

    /** 选中行中心线 */
    private float selectedCenter(ScrollPickerAdapter<?> adapter) {
        return mItemHeight * adapter.getSelectedItemOffset() + mItemHeight / 2f;
    }

    /** 离选中行最近的数据行 */
    private View findSelectedChild(ScrollPickerAdapter<?> adapter) {
        float center = selectedCenter(adapter);
        View best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (!adapter.isDataPosition(position)) {
                continue;
            }
            // Example: a row spanning 70 to 110 has centre 90; the slot centre for offset 2 and 40
            // px rows is 100, so the distance is 10.
            float distance = Math.abs((child.getTop() + child.getBottom()) / 2f - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    /** 把最近的数据行滚到选中行，需要滚动时返回 true */
    private boolean snap() {
        ScrollPickerAdapter<?> adapter = pickerAdapter();
        if (adapter == null || mItemHeight == 0) {
            return false;
        }
        View child = findSelectedChild(adapter);
        if (child == null) {
            return false;
        }
        // A row whose top is at 90 when the slot top is 80 gives dy 10; scrolling by 10 moves the
        // content up so the row lands in the slot.
        int dy = child.getTop() - mItemHeight * adapter.getSelectedItemOffset();
        if (dy != 0) {
            smoothScrollBy(0, dy);
            return true;
        }
        return false;
    }

    /** 更新各行样式；notify 为 true 时，选中的值变化则通知监听 */
    private void updateSelected(boolean notify) {
        ScrollPickerAdapter<?> adapter = pickerAdapter();
        if (adapter == null || mItemHeight == 0) {
            return;
        }
        View selected = findSelectedChild(adapter);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            adapter.updateView(child, child == selected);
        }
        if (notify && selected != null) {
            int position = getChildAdapterPosition(selected);
            // Reporting only on a change keeps repeated layouts and idle passes from repeating the
            // callback.
            if (position != mSelectedPosition) {
                mSelectedPosition = position;
                adapter.onSelected(selected);
            }
        }
    }
}
