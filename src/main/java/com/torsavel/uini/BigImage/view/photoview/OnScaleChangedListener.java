/*
 * Scale-change listener. The factor is relative to the current scale, below 1 shrinking and above
 * 1 enlarging, and is applied around the given focal point.
 */
package com.torsavel.uini.BigImage.view.photoview;

public interface OnScaleChangedListener {

    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor the scale factor (less than 1 for zoom out, greater than 1 for zoom in)
     * @param focusX the focal point X co-ordinate
     * @param focusY the focal point Y co-ordinate
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);

}
