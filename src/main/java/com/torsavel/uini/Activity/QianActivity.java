/*
 * Lets the user scan a QR code with the camera and acts on the text it returns. Note links under
 * MyApplication.pathh5 open a result popup in a WebView dialog, user-center links open someone's
 * space or the user's own page, and any other text shows a toast. Tapping sammiao checks the
 * camera permission, then starts EasyCaptureActivity for a result, which comes back through
 * onActivityResult. The loading dialog and the popup dialog1 are created once in init and reused
 * by resultdialog. An EventBus MsgEvent of type "12" can also open the popup. The shared
 * WebViewClient hides the loading dialog and shows the popup once the page finishes or fails.
 */
package com.torsavel.uini.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.king.zxing.CameraScan;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class QianActivity extends BaseActivity {
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.sammiao)
    ImageView sammiao;
    @BindView(R.id.autolin)
    AutoLinearLayout autolin;
    /**
     * Extra keys that checkCameraPermissions puts on the intent for EasyCaptureActivity.
     */
    public static final String KEY_IS_CONTINUOUS = "key_continuous_scan";

    public static final String KEY_IS_QR_CODE = "key_code";
    public static final String KEY_TITLE = "key_title";
    /**
     * Request code that onActivityResult uses to recognise the scan result; results for any other
     * code are ignored.
     */
    public static final int REQUEST_CODE_SCAN = 2;
    /**
     * Sent as KEY_IS_CONTINUOUS. It is private and assigned only here, so it always stays false.
     */
    private boolean isContinuousScan = false;
    private LoadingDialog loadingDialog;//进度条
    /**
     * Popup dialog with the Tips style. Every resultdialog call reuses it and replaces its content
     * view.
     */
    private Dialog dialog1;
    /**
     * Handles both icons: goback closes the activity, and sammiao starts the permission check that
     * leads to the scanner.
     */
    @OnClick({R.id.goback,R.id.sammiao})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.goback:
                finish();
                break;
            case R.id.sammiao:
                checkCameraPermissions();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jieqian;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registers with EventBus so that onEvent receives MsgEvent posts.
        EventBus.getDefault().register(this);
        // Both dialogs must exist before resultdialog or the WebViewClient callbacks run, because
        // those calls use them without a null check.
        loadingDialog = new LoadingDialog(this);
        dialog1 = new Dialog(this, R.style.Tips);
    }
    /**
     * EasyPermissions calls this method again once request 1 is granted, so the scanner opens
     * right after the user allows the camera.
     */
    @AfterPermissionGranted(1)
    private void checkCameraPermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.in, R.anim.out);
            // 二维码扫码
            Intent intent = new Intent(this, EasyCaptureActivity.class);
            intent.putExtra(KEY_IS_CONTINUOUS, isContinuousScan);
            intent.putExtra(KEY_TITLE, "");
            intent.putExtra("KEY_type", "qian");
            // Started for a result so that the scanned text returns to onActivityResult under
            // REQUEST_CODE_SCAN, with the custom enter and exit animations.
            ActivityCompat.startActivityForResult(this, intent, REQUEST_CODE_SCAN, compat.toBundle());
        } else {
            // Uses request code 1, which matches @AfterPermissionGranted(1). The string is the
            // rationale shown to the user.
            EasyPermissions.requestPermissions(this, "App扫码需要用到拍摄权限", 1, perms);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a null intent falls through and does nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SCAN) {
//                跳转到网页
//                初始地址   /h5/note有类别标识
                String result = CameraScan.parseScanResult(data);
                // The note path may appear anywhere in the text, not only at its start. This
                // branch is tested before the user-center one.
                if(result.indexOf(MyApplication.pathh5+"/h5/note")!=-1){
                    //截取中间参数
                    String noteClass=getValueByName(result,"class");
                    String name=getValueByName(result,"name");
                    resultdialog(MyApplication.pathh5 + "/popup/index/"+noteClass+"/"+name);
                }else if(result.indexOf(MyApplication.pathh5 + "/h5/usercenter/")!=-1) {
                    //截取出uid即可跳转个人页面
                    String uid;
                    try {
                        uid = Long.valueOf(new String(Base64.decode(result.substring(result.lastIndexOf("/") + 1, result.length()).getBytes(), Base64.DEFAULT))).longValue()/Long.valueOf(999999999).longValue()+"";
                    } catch (IllegalArgumentException e) {
                        CustomToast.INSTANCE.showToast(QianActivity.this,"二维码无法识别");
                        return;
                    }
                    // Compares with the stored uid, whose default is "", so scanning one's own
                    // code opens the own-profile route instead of the space route.
                    if (!shared.getSharedPreference("uid","").equals(uid)) {
                        // Opens the space route with build "5" and the computed id. It also sets
                        // MyApplication.buildFrom to "5".
                        ARouter.getInstance().build("/space/my_space").withString("build", "5").withString("id", uid).navigation();
                        MyApplication.buildFrom = "5";
                    } else {
                        ARouter.getInstance().build("/my/myself").navigation();
                    }
                }else{
                    CustomToast.INSTANCE.showToast(QianActivity.this,"二维码无法识别");
                }
            }
        }
    }
    // 如何根据key获取url中的value的方法
    public static String getValueByName(String url, String name) {
        //先用要获取的字段名称拆分成两份
        String[] result = url.substring(url.indexOf("?") + 1).split("&");
        for (String keyValue : result) {
            if (keyValue.startsWith(name + "=")) {
                return keyValue.substring(name.length() + 1);
            }
        }
        return "";
    }
    /**
     * Client shared by every popup WebView. Its callbacks drive both dialogs.
     */
    private WebViewClient client = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The popup appears only after the page finishes, so the loading dialog covers the
            // wait. onReceivedError does the same, so the popup still opens when loading fails.
            loadingDialog.dismiss();
            dialog1.show();
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            loadingDialog.dismiss();
            dialog1.show();
        }
    };
    /**
     * Shows the loading dialog and inflates a fresh dialog_qianresult view. It makes dialog1
     * full-width and centred with no decor padding, sets up a transparent WebView with JavaScript
     * on, and loads the URL. It does not show dialog1 itself; the client callbacks do that.
     */
    private void resultdialog(String url){
        loadingDialog.loading();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_qianresult, null);
        WebView webView= (WebView) view.findViewById(R.id.webview);
        ImageView close_dialog=(ImageView) view.findViewById(R.id.close_dialog);
        Window window = dialog1.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin=0;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog1.setContentView(view);
        // A transparent background and zero alpha let the dialog style show behind the page.
        webView.setBackgroundColor(0); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        // 获取WebView的 WebSettings
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 排版适应屏幕
        webSettings.setSupportZoom(true); // 设置支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置支持手势缩放
        webSettings.setUseWideViewPort(true); // 使用宽视口
        webSettings.setLoadWithOverviewMode(true);
        // 设置 WebView支持或禁止多窗口，即JS是否能够打开window.
        webSettings.setSupportMultipleWindows(false);
        // Uses a hardware layer on API 19 and above and a software layer below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings.setJavaScriptEnabled(true);// 设置可以运行JS脚本
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        // LOAD_NO_CACHE makes each popup fetch fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式
        webSettings.setLoadsImagesAutomatically(true); //加载图片

        webSettings.setMediaPlaybackRequiresUserGesture(false);
                /*设置WebView*/

        webView.setWebViewClient(client);
        //加载地址
        webView.loadUrl(url);
        // The close button only dismisses dialog1. The next resultdialog call replaces its content
        // view.
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
    }
    /**
     * 接收消息
     *
     * @param msgEvent
     */
    @Subscribe
    public  void onEvent(MsgEvent msgEvent){
        if(msgEvent.type.equals("12")){
            resultdialog(msgEvent.notice);
        }
    }
}
