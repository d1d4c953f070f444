/*
 * Single-method listener that receives the displayed Drawable's new bounds as a RectF whenever the
 * display matrix changes.
 */
package com.torsavel.uini.BigImage.view.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    /**
     * Callback for when the Matrix displaying the Drawable has changed. This
     * could be because the View's bounds have changed, or the user has zoomed.
     *
     * @param rect - Rectangle displaying the Drawable's new bounds.
     */
    void onMatrixChanged(RectF rect);

}
