/*
 * Picture helpers for saving a post's image: fetch it as a bitmap (call off the main thread) and
 * stamp a watermark in its bottom-right corner.
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bumptech.glide.Glide;

public class ImageUtil {

    /**
     * 获取网络图片（子线程）
     */
    public static Bitmap getBitmap(String url, Context context) {
        try {
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 右下角加水印
     * @param paddingRight  距右边（dp）
     * @param paddingBottom 距底部（dp）
     */
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark, int paddingRight, int paddingBottom) {
        if (src == null) {
            return null;
        }
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark == null) {
            return result;
        }
        float density = context.getResources().getDisplayMetrics().density;
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(watermark,
                result.getWidth() - watermark.getWidth() - paddingRight * density,
                result.getHeight() - watermark.getHeight() - paddingBottom * density, null);
        return result;
    }
}
