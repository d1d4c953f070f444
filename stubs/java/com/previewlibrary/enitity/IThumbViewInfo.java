/*
 * Stand-in of ImagePreview (com.previewlibrary.enitity): one picture handed to GPreviewBuilder:
 * its URL, the on-screen bounds of its thumbnail and an optional video URL; Parcelable so it can
 * travel to the preview screen.
 */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
