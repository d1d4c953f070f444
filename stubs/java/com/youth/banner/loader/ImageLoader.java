/*
 * Stand-in of youth Banner 1.4 API (com.youth.banner.loader): ImageLoader is what a Banner uses
 * to put each page's image (a URL, resource id, file...) into that page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
