/*
 * Offers a bottom share sheet with six targets, together with the helpers behind it. The WeChat
 * and QQ targets first check that the client package is installed. Glide then loads the image URL
 * as a Bitmap, and the callback scales it to 80%. For WeChat, shareImg hands the scaled image to a
 * SendMessageToWX request; for QQ, the image is written to the MediaStore and its path is passed
 * to Tencent.shareToQQ. The two in-app targets start activities with the share data as Intent
 * extras. The constructor fills static fields shared by every instance, so the most recently
 * constructed instance decides the context and Tencent object that all calls use.
 */
package com.torsavel.uini.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torsavel.uini.Activity.my.ShareTreeCardListActivity;
import com.torsavel.uini.Activity.publish.PublishActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

/*
* dialog工具类
*
* */
public class DialogActivityUtil {
    private Dialog dialog;
    public static LoadingDialog loadingDialog;
    public static Tencent mTencent;
    public static Context context;


    /**
     * Assigns through this to static fields, so a second instance replaces the context, loading
     * dialog and Tencent object seen by earlier ones; the QQ helpers later cast this context to
     * Activity.
     */
    public DialogActivityUtil( Context context) {
        this.context = context;
        this.loadingDialog = new LoadingDialog(context);
        this.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context,"com.tencent.sample.fileprovider");
    }


    /**
     * 底部弹窗 分享
     */
    public void share(String finalContent, String finalImgUrl, String finalPageUrl,  String pageUrl2,String shareType,String uid) {
        dialog = new Dialog(context, R.style.Tips);
        View view=LayoutInflater.from(context).inflate(R.layout.pop_share1, null);
        LinearLayout ll_wechat =  view.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_cricle =  view.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_uini =  view.findViewById(R.id.ll_uini);
        LinearLayout ll_qq =  view.findViewById(R.id.ll_qq);
        LinearLayout ll_qq_space =  view.findViewById(R.id.ll_qq_space);
        LinearLayout ll_uini_space =  view.findViewById(R.id.ll_uini_space);
        TextView tv_bt =  view.findViewById(R.id.tv_bt);
        // The window is edited after the dialog is built but before show, removing decor padding
        // and anchoring it at full width along the bottom of the screen.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width =WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.horizontalMargin=0;
        lp.gravity=Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        // Touching outside dismisses the sheet. Each target below also dismisses it before acting,
        // except when the client check fails; then the sheet stays open and a toast is shown.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
//      取消
        tv_bt.setOnClickListener((v)->{
            dialog.dismiss();
        });
//       微信
        ll_wechat.setOnClickListener((v)->{
            boolean weChatAvailable = isWeixinAvilible(context);
            if (weChatAvailable == true){
                dialog.dismiss();

                // Glide delivers the bitmap asynchronously on the main thread. Any Throwable from
                // shareImg is printed and swallowed, so a failed share shows the user no message.
                Glide.with(context).asBitmap().load(finalImgUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap resource, Transition<? super Bitmap> transition) {

                        try {
                            shareImg(false, resource);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });

            }else {
                CustomToast.INSTANCE.showToast(context,"请检测微信是否安装");
            }
        });
//       微信朋友圈
        ll_wechat_cricle.setOnClickListener((v)->{
            boolean weChatAvailable = isWeixinAvilible(context);
            if (weChatAvailable == true){
                dialog.dismiss();

                // Same as the friend target except that shareImg gets true, which selects the
                // Timeline scene.
                Glide.with(context).asBitmap().load(finalImgUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady( Bitmap resource, Transition<? super Bitmap> transition) {

                        try {
                            shareImg(true, resource);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });

            }else {
                CustomToast.INSTANCE.showToast(context,"请检测微信是否安装");
            }
        });

//       QQ 好友
        ll_qq.setOnClickListener((v)->{
            boolean qqAvailable = isQQClientAvailable(context);
            if (qqAvailable == true){
                dialog.dismiss();

                try {
                    // shareToQQ does its own Glide load, so no bitmap is fetched here; the call
                    // only starts that load, so errors inside its callback are not caught by this
                    // try.
                    shareToQQ(finalImgUrl);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }else {
                CustomToast.INSTANCE.showToast(context,"请检测QQ是否安装");
            }
        });

//       QQ 空间
        ll_qq_space.setOnClickListener((v)->{
            boolean qqAvailable = isQQClientAvailable(context);
            if (qqAvailable == true){
                dialog.dismiss();

                try {
                    shareToQQSpace(finalImgUrl);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }else {
                CustomToast.INSTANCE.showToast(context,"请检测QQ是否安装");
            }

        });

        //       uini 好友
        ll_uini.setOnClickListener((v)->{
            dialog.dismiss();
            // In-app friend sharing hands all six values to ShareTreeCardListActivity as string
            // extras under these keys.
            Intent intent = new Intent(context, ShareTreeCardListActivity.class);
            intent.putExtra("shareImgUrl", finalImgUrl);
            intent.putExtra("shareType", shareType);
            intent.putExtra("shareContent", finalContent);
            intent.putExtra("pageUrl", finalPageUrl);
            intent.putExtra("pageUrl2", pageUrl2);
            intent.putExtra("uid", uid);
            context.startActivity(intent);
        });

//       uini 空间
        ll_uini_space.setOnClickListener((v)->{
            dialog.dismiss();
            // Publishing to the in-app space passes only the image URL and the share type; the
            // content, page URLs and uid are not forwarded.
            Intent intent = new Intent(context, PublishActivity.class);
            intent.putExtra("shareImgUrl", finalImgUrl);
            intent.putExtra("shareType", shareType);
            context.startActivity(intent);
        });

    }


   /**
    * Only onWarning reacts: code -19 shows a toast asking for file read permission, while
    * completion, cancel and error are ignored.
    */
   public IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onWarning(int errcode) {
            // -19: 手Q没有读取分享文件的权限
            if (errcode == -19) {
                CustomToast.INSTANCE.showToast(context,    "onWarning: 请授权手Q访问分享的文件的读取权限!");
            }
        }
    };
    /**
     * qq好友
     * @param imgUrl
     */
    public void shareToQQ(String imgUrl) throws Throwable {
                Glide.with(context).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady( Bitmap resource, Transition<? super Bitmap> transition) {

                Bundle params = new Bundle();
                // The image is scaled to 80% and written to the MediaStore, and the path that
                // Util.getPath returns for the resulting Uri goes into imageLocalUrl.
                Bitmap bitmap = getBitmap(resource);
                Uri uriImage = null;
                try {
                    uriImage = Uri.parse(
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,null,null));
                    String imagePath = Util.getPath( context, uriImage);
                    if (imagePath == null) {
                        throw new IllegalStateException("image path unavailable");
                    }
                    params.putString("imageLocalUrl", imagePath);
                    params.putInt("req_type", 5);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CustomToast.INSTANCE.showToast(context, "分享失败");
                    bitmap.recycle();
                    return;
                }

                // context must be an Activity here, or the cast throws ClassCastException inside
                // the Glide callback.
                mTencent.shareToQQ(  ((Activity)context), params, qqShareListener);

                // The scaled copy is recycled after the share call, since the image has already
                // been written out to the MediaStore; the Glide bitmap stays with Glide.
                bitmap.recycle();
            }
        });

    }

    /**
     * qq空间
     * @param imgUrl
     */
    public void shareToQQSpace(String imgUrl) throws Throwable {
        Glide.with(context).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(  Bitmap resource, Transition<? super Bitmap> transition) {
                Bundle params = new Bundle();
                Bitmap bitmap = getBitmap(resource);
                Uri uriImage = null;
                try {
                    uriImage = Uri.parse(
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,null,null));
                    String imagePath = Util.getPath( context, uriImage);
                    if (imagePath == null) {
                        throw new IllegalStateException("image path unavailable");
                    }
                    params.putString("imageLocalUrl", imagePath);
                    params.putInt("req_type", 5);
                    // Identical to shareToQQ except for the added cflag 1 entry; the same listener
                    // receives the result.
                    params.putInt("cflag", 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CustomToast.INSTANCE.showToast(context, "分享失败");
                    bitmap.recycle();
                    return;
                }

                mTencent.shareToQQ(  ((Activity)context), params, qqShareListener);

                bitmap.recycle();
            }
        });
    }

    /**
     * 图片压缩（质量压缩）
     * @param bitmap
     * @param maxSize
     * @return
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        int quality = 100;
        // Starts from lossless PNG at quality 100, then re-encodes as JPEG at 100, 90 and so on
        // down to 20 while the output is larger than maxSize. When quality reaches 10 the loop
        // stops, so the result can still exceed maxSize. For example, with maxSize 128 a 300-byte
        // PNG is retried as JPEG 100, then JPEG 90, stopping at the first result within 128 bytes.
        while (output.toByteArray().length>maxSize && quality != 10){
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -=10;
        }
        return output.toByteArray();
    }
    /**
     * 生成带时间戳的transaction标识
     * @param type
     * @return
     */
    private String buildTransaction(final String type)  {
        // Appends the current epoch milliseconds to type, so "img" gives img followed by the
        // millisecond digits; a null or empty type gives the digits alone.
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

        /**
     * 按0.8的比例缩放图片
     * @param bitmap
     * @return
     */
    public static Bitmap getBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //获取想要缩放的matrix
        Matrix matrix = new Matrix();
        //缩放比例
        float scale = 0.8f;
        //取得想要缩放的matrix参数
        matrix.postScale(scale,scale);
        //得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }


    /**
     * 微信分享图片
     * @param isTimeline
     * @param bitmap
     */
    public void shareImg(boolean isTimeline, Bitmap bitmap) {
        Bitmap scaledBitmap = getBitmap(bitmap);
        // The caller's bitmap is left untouched; only the scaled copy is used below.
        WXImageObject imageObject = new WXImageObject(scaledBitmap);
        //构建WXMediaMessage对象
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = imageObject;
        // The thumbnail is the scaled image re-encoded by bmpToByteArray with a 128-byte limit.
        wxMediaMessage.thumbData = bmpToByteArray(scaledBitmap, 128);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = wxMediaMessage;
        // isTimeline selects the Timeline scene, and false selects the Session scene; the request
        // is then sent through MyApplication.wx_api.
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        MyApplication.wx_api.sendReq(req);
    }
    /**
     * 判断qq是否可用
     *
     * @param context
     * @return
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package, fetched with flags 0, for an exact package-name match; a
        // null list or no match returns false.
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

        /**
     * 判断 微信是否安装
     *
     * @param context
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Same scan as isQQClientAvailable but with a different package name; the share sheet
        // calls it each time a WeChat target is tapped.
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                String packageName = installedPackages.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
