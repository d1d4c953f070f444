/*
 * Adapts Glide to the preview library's IZoomMediaLoader: still images are decoded to bitmaps and
 * handed to the ImageView, GIFs are loaded straight into it, and each path reports to the given
 * MySimpleTarget. Requests are tied to the Fragment passed in, so onStop pauses that fragment's
 * requests and clearMemory empties Glide's memory cache.
 */
package com.torsavel.uini.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class ImagePreviewLoader implements IZoomMediaLoader {

    @Override
    public void displayImage (@NonNull  Fragment fragment, @NonNull String url, @NonNull  ImageView imageView,
                              @NonNull MySimpleTarget mySimpleTarget ) {
        // fitCenter scales the bitmap to fit inside the target size while keeping its aspect
        // ratio.
        Glide.with(fragment).asBitmap().load(url).apply(new RequestOptions().fitCenter()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource,  Transition<? super Bitmap> transition) {
                // The preview callback fires before the bitmap is set on the view.
                mySimpleTarget.onResourceReady();
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                mySimpleTarget.onLoadFailed(null);
            }
        });
    }

    @Override
    public void displayGifImage (@NonNull  Fragment fragment, @NonNull  String url, @NonNull ImageView imageView,
                                 @NonNull  MySimpleTarget mySimpleTarget)  {
        // RESOURCE caching stores the decoded, transformed data on disk rather than the source
        // bytes, and dontAnimate drops Glide's fade-in transition.
        Glide.with(fragment).asGif().load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate()).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                mySimpleTarget.onLoadFailed(null);
                // Returning false lets Glide carry on with its normal failure handling for the
                // ImageView; only null, not the exception, is passed on.
                return false;
            }

            @Override
            public boolean onResourceReady( GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                mySimpleTarget.onResourceReady();
                // Returning false lets Glide still put the GIF into the ImageView after this
                // callback.
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void onStop (@NonNull Fragment fragment) {
        Glide.with(fragment).onStop();
    }

    @Override
    public void clearMemory (@NonNull Context c)  {
        Glide.get(c).clearMemory();
    }
}
