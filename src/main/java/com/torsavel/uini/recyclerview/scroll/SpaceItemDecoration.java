/*
 * Spacing of a ScrollRecyclerView's items: horizontal space between neighbouring items and
 * vertical space below each item.
 */
package com.torsavel.uini.recyclerview.scroll;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    /**
     * @param horizontalSpace 左右相邻两项的间距（px）
     * @param verticalSpace   每项下方的间距（px）
     */
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position > 0 ? horizontalSpace : 0;
        outRect.bottom = verticalSpace;
    }
}
