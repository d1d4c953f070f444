/*
 * Listener that receives the tapped ImageView when a tap lands outside the photo rather than on
 * it.
 */
package com.torsavel.uini.BigImage.view.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive a notification when the user taps outside the photo.
     *
     * @param imageView        - ImageView being tapped.
     */
    void onOutsidePhotoTap(ImageView imageView);

}
