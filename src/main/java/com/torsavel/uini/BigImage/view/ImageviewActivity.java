/*
 * The big-image screen for plain pictures (ImagePreview.startphoto): ImagePreviewActivity without
 * a post, so only the pictures, the indicator and the close button show.
 */
package com.torsavel.uini.BigImage.view;

public class ImageviewActivity extends ImagePreviewActivity {

    @Override
    protected boolean showsPost() {
        return false;
    }
}
