/*
 * The image engine handed to PictureSelector (imageEngine(...)): it loads the picker's pictures,
 * folder covers, grid thumbnails and GIFs with Glide.
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * One shared instance is created lazily, and every load goes through Glide.with(context), so it
 * follows that context's lifecycle.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The null check is repeated inside the lock so two threads that both saw null create only one
     * engine.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /** 加载图片 */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** 加载大图（长图用 longImageView 显示） */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The picture is decoded as a Bitmap into a custom target rather than straight into
        // imageView, because its size decides below whether imageView or longImageView shows it.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // callback is null when this is reached through the four-argument overload, so
                // every use of it is guarded.
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure the loading indicator is hidden and neither view is changed.
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                show(resource, imageView, longImageView);
            }

            // Nothing is undone when the request is cleared; the views keep whatever show last
            // set.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // Same large-picture load, with no loading callbacks.
        loadImage(context, url, imageView, longImageView, null);
    }

    /** 相册目录封面 */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The cover is decoded at 180 by 180 pixels, then center-cropped and given 8-pixel
        // corners; the transforms apply in the order given, so the corners are rounded on the
        // final square.
        Glide.with(context).asBitmap().load(url).override(180, 180)
                .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
    }

    /** 加载gif */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /** 列表缩略图 */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Thumbnails are decoded at 200 by 200 pixels and center-cropped, which keeps memory low
        // across a full grid.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    /** 高度超过宽度三倍的图按长图显示 */
    private static void show(Bitmap resource, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // For example, 1080 by 4000 gives 4000 > 3240, so it is long, while 1080 by 3240 is not,
        // because the test is strict; without longImageView every picture goes to imageView.
        boolean isLong = longImageView != null && resource.getHeight() > resource.getWidth() * 3;
        if (isLong) {
            longImageView.setVisibility(android.view.View.VISIBLE);
            imageView.setVisibility(android.view.View.GONE);
            // ImageSource.bitmap hands the decoded bitmap to the subsampling view, which can pan
            // and zoom through a tall picture.
            longImageView.setImage(ImageSource.bitmap(resource));
        } else {
            if (longImageView != null) {
                // The long view is hidden again in case an earlier picture made it visible.
                longImageView.setVisibility(android.view.View.GONE);
            }
            imageView.setVisibility(android.view.View.VISIBLE);
            imageView.setImageBitmap(resource);
        }
    }
}
