/*
 * Image loader of the banners (Banner.setImageLoader): each page's picture, a URL or any other
 * source Glide accepts, is loaded into the page's ImageView with Glide.
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
