/*
 * Spacing for a grid RecyclerView of spanCount columns: columnSpacing px between neighbouring
 * columns (shared out so every cell keeps the same width, no space at the outer edges) and
 * rowSpacing px above every row but the first.
 */
package com.torsavel.uini.View;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mRowSpacing;
    private final int mColumnSpacing;

    /**
     * @param spanCount     列数
     * @param rowSpacing    行间距（px）
     * @param columnSpacing 列间距（px）
     */
    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.mSpanCount = Math.max(1, spanCount);
        this.mRowSpacing = rowSpacing;
        this.mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % mSpanCount;
        // 每列左右分摊列间距，保证每个格子宽度相同
        outRect.left = column * mColumnSpacing / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        // 第一行之外的每一行上方留出行间距
        outRect.top = position >= mSpanCount ? mRowSpacing : 0;
        outRect.bottom = 0;
    }
}
