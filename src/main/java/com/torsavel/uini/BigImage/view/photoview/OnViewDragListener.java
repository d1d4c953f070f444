/*
 * Drag listener that receives the change in x and y of the photo for each drag step.
 */
package com.torsavel.uini.BigImage.view.photoview;

public interface OnViewDragListener {

    /**
     * Callback for when the photo is dragged.
     *
     * @param dx - The change of the coordinates in the x-direction
     * @param dy The change of the coordinates in the y-direction
     */
    void onDrag(float dx, float dy);

}
