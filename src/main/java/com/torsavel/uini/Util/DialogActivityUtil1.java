/*
 * Bottom share sheet of the H5 pages ("callShareOut"): shares the page's link, title, text and
 * picture to WeChat (chat or moments) or QQ (chat or QZone). When the page hands a poster image
 * (shareHb), WeChat gets the poster picture instead of the link. The in-app target of the sheet
 * is hidden: this sheet shares out of the app.
 */
package com.torsavel.uini.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.R;

public class DialogActivityUtil1 {

    private final Context context;

    public DialogActivityUtil1(Context context) {
        this.context = context;
    }

    /**
     * 底部弹窗 分享
     * @param content  分享内容
     * @param title    分享标题
     * @param imgUrl   分享图片
     * @param shareUrl 分享链接
     * @param shareHb  海报图片（可为空）
     */
    public void share(String content, String title, String imgUrl, String shareUrl, String shareHb) {
        Dialog dialog = new Dialog(context, R.style.Tips);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        View ll_wechat = view.findViewById(R.id.ll_wechat);
        View ll_wechat_cricle = view.findViewById(R.id.ll_wechat_cricle);
        View ll_qq = view.findViewById(R.id.ll_qq);
        View ll_qq_space = view.findViewById(R.id.ll_qq_space);
        View ll_uini = view.findViewById(R.id.ll_uini);
        TextView tv_bt = view.findViewById(R.id.tv_bt);
        ll_uini.setVisibility(View.GONE);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();

        tv_bt.setOnClickListener(v -> dialog.dismiss());
        ll_wechat.setOnClickListener(v -> {
            dialog.dismiss();
            shareWeChat(content, title, imgUrl, shareUrl, shareHb, false);
        });
        ll_wechat_cricle.setOnClickListener(v -> {
            dialog.dismiss();
            shareWeChat(content, title, imgUrl, shareUrl, shareHb, true);
        });
        ll_qq.setOnClickListener(v -> {
            dialog.dismiss();
            WxShareUtils.shareQQ((Activity) context, shareUrl, title, content, imgUrl, false);
        });
        ll_qq_space.setOnClickListener(v -> {
            dialog.dismiss();
            WxShareUtils.shareQQ((Activity) context, shareUrl, title, content, imgUrl, true);
        });
    }

    private void shareWeChat(String content, String title, String imgUrl, String shareUrl, String shareHb, boolean timeline) {
        if (!TextUtils.isEmpty(shareHb)) {
            // 分享海报图片
            Glide.with(context).asBitmap().load(shareHb).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    try {
                        new DialogActivityUtil(context).shareImg(timeline, resource);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // 分享网页，true 为好友，false 为朋友圈
            WxShareUtils.shareWebUrl(context, MyApplication.WX_APP_ID, shareUrl, title, content, imgUrl, !timeline, 1);
        }
    }
}
