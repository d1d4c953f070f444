/*
 * Stand-in of ImagePreview (com.previewlibrary.loader): what an IZoomMediaLoader tells when a
 * picture of the preview has loaded or failed (the preview hides its progress bar then).
 */
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
