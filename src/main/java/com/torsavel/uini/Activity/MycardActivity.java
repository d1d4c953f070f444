/*
 * Shows the user's profile card and lets the user save it as a JPEG or share it as an image to a
 * WeChat chat, the WeChat timeline, QQ or Qzone. init creates the loading dialog and the QQ
 * instance, offsets the header, then calls createCenterCard, whose server response fills the text
 * views, avatar and colored labels and finally starts QR code generation on a worker thread. Every
 * save or share action first snapshots the autolin container with captureView, so the card must
 * already be laid out and filled in, or the snapshot shows whatever is currently drawn. Before
 * each share the loading dialog is shown, and onResume dismisses it once the user comes back from
 * the other app.
 */
package com.torsavel.uini.Activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.donkingliang.labels.LabelsView;
import com.king.zxing.util.CodeUtils;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.FileUtils;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.Util;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.bean.LabelBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MycardActivity extends BaseActivity {


    @BindView(R.id.autorela)
    AutoRelativeLayout autorela;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.savepicture)
    AutoLinearLayout savepicture;
    @BindView(R.id.autolin)
    AutoLinearLayout autolin;
    @BindView(R.id.wx)
    AutoLinearLayout wx;
    @BindView(R.id.pyq)
    AutoLinearLayout pyq;
    @BindView(R.id.qq)
    AutoLinearLayout qq;
    @BindView(R.id.qqspace)
    AutoLinearLayout qqspace;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.constellationLabel)
    TextView constellationLabel;
    @BindView(R.id.personalSign)
    TextView personalSign;
    @BindView(R.id.labelsView)
    LabelsView labelsView;

    /**
     * Holds one LabelBean per label in each successful createCenterCard response; entries are only
     * appended, and nothing in this class clears the list.
     */
    private ArrayList<LabelBean> labels = new ArrayList<LabelBean>();
    /**
     * Created in init; shown before each share and dismissed only in onResume.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    private Bitmap qrcode_bitmap;

    /**
     * Dispatches on the clicked view's id. Saving needs both storage permissions; if either is
     * missing it asks for both with request code 3 and does not save on this tap.
     */
    @OnClick({R.id.goback, R.id.savepicture, R.id.wx, R.id.pyq, R.id.qq, R.id.qqspace})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.savepicture:
                try {
                    if (ContextCompat.checkSelfPermission(MycardActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MycardActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        // saveImageToGallery returns false when JPEG compression fails or an
                        // IOException occurs. An exception from captureView, such as a zero-size
                        // view, goes to the catch below and shows no toast.
                        if (saveImageToGallery(MycardActivity.this, captureView(autolin))) {
                            CustomToast.INSTANCE.showToast(this, "保存成功");
                        } else {
                            CustomToast.INSTANCE.showToast(this, "保存失败");
                        }
                    } else {
                        ActivityCompat.requestPermissions(MycardActivity.this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                3);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
            case R.id.wx:
                // The dialog is shown before the capture, and nothing in this branch dismisses it;
                // onResume does that after the user returns.
                if (isWeixinAvilible(this)) {
                    loadingDialog.loading();
                    try {
                        Bitmap bitmap = captureView(autolin);
                        // false selects the chat-session scene; the pyq case passes true for the
                        // timeline.
                        shareImg(false, bitmap);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(this, "请检测微信是否安装");
                }
                break;
            case R.id.pyq:
                if (isWeixinAvilible(this)) {
                    loadingDialog.loading();
                    try {
                        Bitmap bitmap = captureView(autolin);
                        shareImg(true, bitmap);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(this, "请检测微信是否安装");
                }
                break;
            case R.id.qq:
                if (isQQClientAvailable(this)) {
                    loadingDialog.loading();
                    Bundle bundle = new Bundle();
                    try {
                        // The QQ share takes a local file path. The snapshot is inserted into
                        // MediaStore, which returns a content URI string; that string is parsed
                        // and resolved to a path by Util.getPath. If any step throws, the share is
                        // not sent and a failure toast shows.
                        bundle.putString("imageLocalUrl", Util.getPath(this, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                                captureView(autolin), null, null))));
                        bundle.putInt("req_type", 5);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        CustomToast.INSTANCE.showToast(this, "分享失败");
                        loadingDialog.cancleloading();
                        break;
                    }
                    mTencent.shareToQQ(this, bundle, qqShareListener);
                } else {
                    CustomToast.INSTANCE.showToast(this, "请检测QQ是否安装");
                }
                break;
            case R.id.qqspace:
                if (isQQClientAvailable(this)) {
                    loadingDialog.loading();
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putString("imageLocalUrl", Util.getPath(this, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                                captureView(autolin), null, null))));
                        bundle.putInt("req_type", 5);
                        // cflag is the only bundle entry that differs from the qq case; both cases
                        // report to the same qqShareListener.
                        bundle.putInt("cflag", 1);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        CustomToast.INSTANCE.showToast(this, "分享失败");
                        loadingDialog.cancleloading();
                        break;
                    }

                    mTencent.shareToQQ(this, bundle, qqShareListener);
                } else {
                    CustomToast.INSTANCE.showToast(this, "请检测QQ是否安装");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the full bitmap as the image and bmpToByteArray(bmp, 128) as the thumbnail. The
     * transaction id is "img" followed by the current milliseconds. The request goes through the
     * shared MyApplication.wx_api.
     */
    public void shareImg(boolean isTimelineCb, Bitmap bmp) {
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = bmpToByteArray(bmp, 128);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        MyApplication.wx_api.sendReq(req);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycard;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        // Stored in the static mTencent, which the qq and qqspace cases in onClick use.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this, "com.tencent.sample.fileprovider");
        AutoLinearLayout.LayoutParams layout = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.MATCH_PARENT, AutoLinearLayout.LayoutParams.WRAP_CONTENT);
        // Replaces autorela's layout params with match-parent width and wrap-content height, with
        // a top margin equal to getStatusBarHeight's result.
        layout.setMargins(0, getStatusBarHeight(this), 0, 0);
        autorela.setLayoutParams(layout);

        labelsView.setSelectType(LabelsView.SelectType.MULTI);
        labelsView.setMaxSelect(0);
        labelsView.setMinSelect(0);
        createCenterCard();
    }

    /**
     * Posts an empty map to the card endpoint. A transport failure toasts error.result. Otherwise
     * the reply is parsed as JSON, and only a "code" of "200" fills the card; any other code
     * toasts the server's "message".
     */
    public void createCenterCard() {
        HashMap map = new HashMap();
        UserModel model = new UserModel();
        model.registerpost(this, map, MyApplication.path + "user-provider/api/user/center/createCenterCard", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject mJSONObject = JSON.parseObject(data.toString());
                // String.valueOf turns a missing code (null) into the string "null", so that case
                // takes the else branch instead of failing on equals.
                if (String.valueOf(mJSONObject.getString("code")).equals("200")) {
                    JSONObject result = JSON.parseObject(mJSONObject.getString("data"));
                    nickname.setText(result.getString("nickname"));
                    // The constellation and birthday labels are joined by two spaces, e.g. "A" and
                    // "B" give "A  B". A missing field shows as the text "null" because string
                    // concatenation renders null that way.
                    constellationLabel.setText(result.getString("constellationLabel") + "  " + result.getString("birthdayLabel"));
                    personalSign.setText(result.getString("personalSign"));
                    // Only "1" selects iv_man; every other value, such as "0" or "2", shows
                    // iv_women.
                    if ("1".equals(result.getString("sex"))) {
                        sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_man));
                    } else {
                        sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_women));
                    }
                    // Loads into a plain SimpleTarget and sets the drawable directly; dontAnimate
                    // skips Glide's transition, so the final drawable is set as is.
                    Glide.with(MycardActivity.this).load(result.getString("avatar")).dontAnimate().into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            avatar.setImageDrawable(resource);
                        }
                    });
                    // Each label's color string goes into the second constructor argument and is
                    // read back through getId when the label is drawn.
                    JSONArray array = JSON.parseArray(result.getString("label"));
                    if (array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            LabelBean labelBean = new LabelBean(array.getJSONObject(i).getString("labelName"), array.getJSONObject(i).getString("labelColor"));
                            labels.add(labelBean);
                        }
                        labelsView.setLabels(labels, new LabelsView.LabelTextProvider<LabelBean>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, LabelBean data) {
                                GradientDrawable drawable = new GradientDrawable();
                                // Color.parseColor accepts forms like "#FF8800" or "#80FF8800" and
                                // throws IllegalArgumentException on anything it cannot parse. The
                                // stroke has width 0, and the 54 px corner radius rounds the
                                // label's background.
                                drawable.setColor(Color.parseColor(data.getId()));
                                drawable.setStroke(0, Color.parseColor(data.getId()));
                                drawable.setCornerRadius(54);
                                label.setBackground(drawable);
                                return data.getName();
                            }
                        });
                    }
                    // Runs even when the label array is empty, because it sits outside the size
                    // check.
                    generateQrcodeAndDisplay(result.getString("url"));
                } else {
                    CustomToast.INSTANCE.showToast(MycardActivity.this, mJSONObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(MycardActivity.this, error.result);
            }
        });
    }

    /**
     * Builds a 600 px QR code for url with the app icon as the center logo, off the main thread.
     * The bitmap is handed to iv_qrcode through runOnUiThread because views may only be changed on
     * the UI thread.
     */
    private void generateQrcodeAndDisplay(String url) {
        new Thread(() -> {
            Bitmap bitmap = CodeUtils.createQRCode(url, 600, BitmapFactory
                            .decodeResource(getResources(), R.mipmap.icon));
            runOnUiThread(() -> iv_qrcode.setImageBitmap(bitmap));
        }).start();
    }


    /**
     * Allocates an ARGB_8888 bitmap at the view's current size and draws the view into it. A
     * 1080×1600 view takes 1080·1600·4 = 6,912,000 bytes. A width or height of 0 makes
     * createBitmap throw IllegalArgumentException.
     */
    public static Bitmap captureView(View view) throws Throwable {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as quality-60 JPEG to DCIM/Uini/uini<millis>.jpg under external storage,
     * creating the folder if needed. FileUtils.saveImage runs even when compress returned false.
     * The result is compress's success flag, or false on IOException.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        //生成路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dirName = "DCIM/Uini/";
        File appDir = new File(root + File.separator + dirName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = "uini" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            //通知系统相册刷新

            FileUtils.saveImage(context, file);
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same write as saveImageToGallery, but returns the file's full path, e.g. root
     * "/storage/emulated/0" gives "/storage/emulated/0/DCIM/Uini/uini<millis>.jpg". Compression
     * failure or an IOException returns "".
     */
    public static String saveImageToGallerys(Context context, Bitmap bmp) {
        //生成路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dirName = "DCIM/Uini/";
        File appDir = new File(root + File.separator + dirName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = "uini" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            //通知系统相册刷新

            FileUtils.saveImage(context, file);
            if (isSuccess) {
                return root + File.separator + dirName + fileName;
            } else {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Walks every package PackageManager reports and returns true on the first exact name match
     * with com.tencent.mm; a null list or no match gives false.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Null or empty type yields just the milliseconds; otherwise the type is prefixed, e.g. "img"
     * and 1234 give "img1234".
     */
    private String buildTransaction(final String type) {
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Same linear scan as isWeixinAvilible, matching com.tencent.mobileqq.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Static, so one instance is shared by all MycardActivity objects; each init replaces it.
     */
    public static Tencent mTencent;
    /**
     * Only onWarning acts: warning code -19 shows a toast asking the user to let QQ read the
     * shared file. The other callbacks do nothing, so the loading dialog is left for onResume to
     * close.
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onWarning(int i) {
            if (i == -19) {
                CustomToast.INSTANCE.showToast(MycardActivity.this, "onWarning: 请授权手Q访问分享的文件的读取权限!");
            }
        }
    };

    /**
     * The null check covers a resume that happens before init has created the dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
