/*
 * View-tap listener that fires when the View is tapped. Like the photo-tap callback, it gives x
 * and y relative to the Drawable's width and height.
 */
package com.torsavel.uini.BigImage.view.photoview;

import android.view.View;

public interface OnViewTapListener {

    /**
     * A callback to receive a notification when the View is tapped.
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the Drawable, as percentage of the
     *             Drawable width.
     * @param y    - where the user tapped from the top of the Drawable, as percentage of the
     *             Drawable height.
     */
    void onViewTap(View view, float x, float y);

}
