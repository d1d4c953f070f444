/*
 * Stand-in of SVGAPlayer (com.opensource.svgaplayer.SVGAVideoEntity): what the parser stand-in
 * read from an SVGA file: the view box size, frame rate and frame count (no sprites: the
 * stand-in draws no frames).
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final double width;
    private final double height;
    private final int fps;
    private final int frames;

    SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps > 0 ? fps : 20;
        this.frames = frames > 0 ? frames : this.fps;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    /** How long one loop lasts, in milliseconds. */
    long durationMillis() {
        return Math.max(1L, frames * 1000L / fps);
    }
}
