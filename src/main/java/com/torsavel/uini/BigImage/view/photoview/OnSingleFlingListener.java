/*
 * Fling listener that receives both motion events and the velocities in pixels per second and
 * returns whether it consumed the event. e1 may be null, so implementations must check it before
 * reading from it.
 */
package com.torsavel.uini.BigImage.view.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    /**
     * A callback to receive a flinged event.
     *
     * @param e1        - The first down motion event that started the fling. null if missing
     * @param e2        - The move motionEvent that triggered the current onFling.
     * @param velocityX - X velocity of the fling (pixels/second)
     * @param velocityY - Y velocity of the fling (pixels/second)
     * @return - true if the event is consumed, else false
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
