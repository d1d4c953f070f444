/*
 * LinearLayoutManager whose smoothScrollToPosition scrolls quickly, so "back to top" on the long
 * square lists takes a moment instead of crawling through every row.
 */
package com.torsavel.uini.Activity.square;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * smoothScrollToPosition builds a new LinearSmoothScroller on each call. The scroller takes its
 * direction from this manager, moves faster per pixel than the library default and caps each
 * computed scroll time at 300 ms before being started toward the requested position.
 */
public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegating gives the scroller the direction toward a target that is not laid out
                // yet.
                return FastScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            // 每像素滚动时间，越小越快
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel: at 480 dpi it is 10/480 ≈ 0.021 ms, so
                // 1000 px take about 21 ms.
                return 10f / displayMetrics.densityDpi;
            }

            // 长距离滚动时限制总时长
            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Example at 480 dpi: dx = 20000 px gives ceil(20000 × 0.0208) = 417 ms from
                // super, which is cut to 300.
                return Math.min(super.calculateTimeForScrolling(dx), 300);
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
