/*
 * The app's copy of the sortable nine-photo grid, joined with the photo-picker library the app
 * also uses (cn.bingoogolapple.photopicker): the grid, its add/delete/reorder handling and the
 * data calls (addMoreData, removeItem, getItemCount, getMaxItemCount) are the library's. Only the
 * Delegate is the app's own type, so the screens that implement it get this class in the
 * callbacks; setDelegate forwards the library's callbacks to it.
 */
package com.torsavel.uini.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout {

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    public BGASortableNinePhotoLayout(Context context) {
        super(context);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(final Delegate delegate) {
        if (delegate == null) {
            super.setDelegate(null);
            return;
        }
        super.setDelegate(new cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout layout, View view, int position, ArrayList<String> models) {
                delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, view, position, models);
            }

            @Override
            public void onClickDeleteNinePhotoItem(cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout layout, View view, int position, String model, ArrayList<String> models) {
                delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, view, position, model, models);
            }

            @Override
            public void onClickNinePhotoItem(cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout layout, View view, int position, String model, ArrayList<String> models) {
                delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, view, position, model, models);
            }

            @Override
            public void onNinePhotoItemExchanged(cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout layout, int fromPosition, int toPosition, ArrayList<String> models) {
                delegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, fromPosition, toPosition, models);
            }
        });
    }
}
