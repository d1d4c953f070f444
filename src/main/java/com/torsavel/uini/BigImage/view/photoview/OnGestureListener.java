/*
 * Package-private callbacks for drag, fling and scale gestures, usable only inside the photoview
 * package.
 */
package com.torsavel.uini.BigImage.view.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
