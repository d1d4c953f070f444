/*
 * Shares web links to WeChat and QQ. For WeChat, shareWebUrl loads a remote preview image with
 * Glide and shrinks it to a 99x99 thumbnail, drawing a video icon on top when videoType is 2. It
 * then passes the thumbnail, URL, title and description to shareWeb, which sends one web-page
 * request to a chat or to the timeline. For QQ, the code first scans installed packages for the QQ
 * client, then fills a parameter bundle for Tencent's shareToQQ. All methods are static and keep
 * no shared state.
 */
package com.torsavel.uini.Util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torsavel.uini.R;

import io.rong.imkit.picture.tools.ToastUtils;

import java.util.List;

public class WxShareUtils {

    /**
     * 分享到微信 网页
     *
     * @param context     App Context
     * @param filePath    要分享的网页地址
     * @param isFriend    WXSceneSession 分享到好友 WXSceneTimeline 分享到朋友圈
     * @param thumb       预览图
     */
    public static void shareWeb(Context context, String appId, String filePath, String title, String description,
                                Bitmap thumb, boolean isFriend) {
        // The API object is built fresh on every call from the given appId. When WeChat is not
        // installed, the user only sees a toast and no request is sent.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId);
        if (!wxApi.isWXAppInstalled()) {
            // 没装
            ToastUtils.s(context, "您还没有安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = filePath;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // The thumbnail comes from the caller. In shareWebUrl it is always the 99x99 copy made by
        // createBitmapThumbnail, never the raw downloaded image.
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every web-page request carries the same fixed transaction label, so requests cannot be
        // told apart by it.
        req.transaction = "webpage";
        req.message = msg;
        // True targets a single chat session; false posts to the timeline.
        if (isFriend) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        wxApi.sendReq(req);

    }


    public static void shareWebUrl(Context context, String appId, String webUrl, String title, String content,
                                   String imageUrl, boolean scene, int videoType) {


        // The load is asynchronous, so this method returns before anything is shared. The request
        // is built only in onResourceReady, and a failed load shows a toast and sends nothing.
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)

                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The scene flag passes straight through as shareWeb's isFriend, so true
                        // means chat and false means timeline.
                        Bitmap bitmap = createBitmapThumbnail(resource, context, videoType);
                        shareWeb(context, appId, webUrl, title, content, bitmap, scene);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ToastUtils.s(context, "图片加载失败");
                    }
                });

    }


    /**
     * Width and height are scaled separately to exactly 99x99, so the aspect ratio is not kept. A
     * 300x150 image gets factors 0.33 and 0.66, which map both sides to 99. A videoType of 2 adds
     * the overlay icon; any other value returns the plain scaled bitmap.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, Context context, int videoType) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 99;
        int newHeight = 99;
        // The float cast matters: integer division would give 0 for any side longer than 99.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap thumbnail = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);


        //如果是视频的话
        switch (videoType) {
            case 1:
                break;
            case 2:
                // The icon is scaled to about 40x40 and drawn with its top-left corner at (30,30).
                // On the 99x99 thumbnail it therefore covers roughly 30 to 70 on each axis, near
                // the centre.
                Bitmap videoPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_video);
                float iconScaleWidth = 40f / videoPic.getWidth();
                float iconScaleHeight = 40f / videoPic.getHeight();
                // 图片缩放比例
                Matrix matrix2 = new Matrix();
                matrix2.postScale(iconScaleWidth, iconScaleHeight);
                // 得到新的图片
                Bitmap videoIcon = Bitmap.createBitmap(videoPic, 0, 0, videoPic.getWidth(), videoPic.getHeight(), matrix2, true);
                // The canvas draws straight into thumbnail, so the bitmap returned below already
                // carries the icon.
                Canvas canvas = new Canvas(thumbnail);
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);

                Matrix matrix1 = new Matrix();
                canvas.drawBitmap(thumbnail, matrix1, paint);

                canvas.drawBitmap(videoIcon, 30, 30, paint);
                return thumbnail;
        }
        return thumbnail;
    }


    public static void shareQQ(Activity activity, String url, String title, String content, String shareImage,
                               boolean isQZone) {

        // Without the QQ client, only a toast is shown and the share stops here.
        if (!isQQClientAvailable(activity)) {
            CustomToast.INSTANCE.showToast(activity, "请先安装QQ");
            return;
        }
        // A new Tencent instance is created on each share.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", url);
        params.putString("imageUrl", shareImage);
        params.putString("appName", "uini");
        // The two targets differ only in this cflag entry, which is set only when isQZone is
        // false.
        if (!isQZone) {
            params.putInt("cflag", 1);
        }
        // All listener callbacks are empty, so the caller learns nothing about completion, error,
        // cancel or warning.
        tencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int i) {

            }
        });

    }

    /**
     * Does a linear scan of every installed package's name. Returns false when the list is null or
     * empty, or when no entry matches the QQ package name.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                String packageName = installedPackages.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


}
