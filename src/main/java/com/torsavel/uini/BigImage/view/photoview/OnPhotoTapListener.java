/*
 * Listener for taps on the photo itself. Its x and y are given relative to the Drawable's width
 * and height, not in view pixels, so the reported position stays tied to the image at any zoom.
 */
package com.torsavel.uini.BigImage.view.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo. You will only receive a callback if
     * the user taps on the actual photo, tapping on 'whitespace' will be ignored.
     * 
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the Drawable, as percentage of the
     *             Drawable width.
     * @param y    - where the user tapped from the top of the Drawable, as percentage of the
     *             Drawable height.
     */
    void onPhotoTap(ImageView view, float x, float y);

}
