/*
 * Stand-in of SVGAPlayer (com.opensource.svgaplayer.SVGACallback): what the stand-in image view
 * reports while it "plays" an animation.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
