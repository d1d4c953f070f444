/*
 * Shows a portrait QR-scanning screen built on the zxing CaptureActivity base, with a back button
 * and a button that picks a photo from the gallery and decodes a code from it. A picked image goes
 * through onActivityResult to parsePhoto. parsePhoto decodes on a new thread, then returns to the
 * UI thread to compare the text against fixed URL prefixes. A match either posts an EventBus event
 * or opens a profile route through ARouter, and then closes the screen; any other text shows a
 * one-button dialog. The launching intent's KEY_type extra selects which prefixes count.
 */
package com.torsavel.uini.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.king.zxing.CaptureActivity;
import com.king.zxing.util.CodeUtils;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <pre>
 *     desc   : 自定义扫码界面
 * </pre>
 */
public class EasyCaptureActivity extends CaptureActivity
{
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.autorela)
    AutoRelativeLayout autorela;
    @BindView(R.id.photos)
    ImageView photos;
    /**
     * Preferences file "uini"; only its stored "uid" is read, to tell the user's own code from
     * someone else's.
     */
    private SharedPreferencesHelper shared;


    /**
     * A single full-width dialog, created once here, that resultdialog fills and the WebViewClient
     * shows when its page finishes loading.
     */
    private Dialog dialog1;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //竖屏
        // Binding needs the content view in place, and autorela is used right below, so this must
        // stay ahead of the layout-param change.
        ButterKnife.bind(this);
        shared = new SharedPreferencesHelper(EasyCaptureActivity.this,"uini");
        //动态设置顶部栏距离顶部的高度
        AutoRelativeLayout.LayoutParams lp = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status-bar height in pixels from getStatusBarHeight. For
        // example, a 24dp status_bar_height at 3x density gives 72 px; if the resource is missing,
        // the margin is 0.
        lp.setMargins(0, getStatusBarHeight(this), 0, 0);
        autorela.setLayoutParams(lp);
        dialog1 = new Dialog(this, R.style.Tips);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.easy_capture_activity;
    }

    @Override
    public void initCameraScan()
    {
        super.initCameraScan();
        // Turns on a beep and a vibration for each successful camera scan.
        getCameraScan().setPlayBeep(true).setVibrate(true);
    }

    @OnClick({R.id.goback, R.id.photos})
    public void onClick(View view)
    {
        // Back closes the screen as the system back key would; the photo button goes through the
        // storage-permission check before the gallery opens.
        switch (view.getId())
        {
            case R.id.goback:
                onBackPressed();
                break;
            case R.id.photos:
                checkExternalStoragePermissions();
                break;
        }
    }
    /**
     * Looks up the system "status_bar_height" dimension by name in the android package and returns
     * it in pixels. getIdentifier yields 0 when the name is unknown, and then the result stays 0.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /*从相册选图*/
    @AfterPermissionGranted(2)
    private void checkExternalStoragePermissions()
    {
        // Request code 2 ties three steps together: the AfterPermissionGranted annotation reruns
        // this method once permission is granted, the gallery result returns under code 2, and
        // onActivityResult dispatches on that code.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms))
        {
            // ACTION_PICK on the external image collection lets the user choose one picture; its
            // content URI comes back in data.getData().
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 2);    //打开相册
        }
        else
        {
            // If either permission is missing, both are requested with this rationale text under
            // request code 2.
            EasyPermissions.requestPermissions(this, "App需要用到读写权限",
                    2, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results are ignored, and only request code 2 is handled.
        if (resultCode == RESULT_OK && data != null)
        {
            switch (requestCode)
            {
                case 2:
                    parsePhoto(data);    //解析图片
                    break;

                default:
                    break;
            }
        }
    }

    /*解析图片返回*/
    private void parsePhoto(Intent data)
    {
        // getBitmap reads the whole image on the UI thread. An IOException while reading the URI
        // is only printed, and the user sees nothing.
        try
        {
            //获取选中的图片
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

            // Decoding runs on a fresh thread. The result is handled back on the UI thread because
            // handling it shows dialogs, starts navigation and finishes the activity.
            asyncThread(() ->
            {
                String result = CodeUtils.parseCode(bitmap);
                runOnUiThread(() ->
                {
                    // parseCode gives null or an empty string when it finds no code in the bitmap;
                    // both cases count as unreadable.
                    if (result == null || result.equals("")) {
                        showDialog("二维码无法识别");
                    } else {
                                        // In "qian" mode two link kinds are accepted: note links
                                        // and user-center links. Any other mode accepts only
                                        // user-center links.
                                        if(getIntent().getStringExtra("KEY_type").equals("qian")) {
                                            //添加签名
                                            if(result.indexOf(MyApplication.pathh5+"/h5/note")!=-1)
                                            {
                                                // Reads the class and name query values and posts a
                                                // MsgEvent tagged "12" with a popup path. For
                                                // example, "?class=3&name=ab" gives
                                                // ".../popup/index/3/ab".
                                                String noteClass=getValueByName(result,"class");
                                                String name=getValueByName(result,"name");
                                                EventBus.getDefault().post(new MsgEvent("12",MyApplication.pathh5+"/popup/index/"+noteClass+"/"+name));
                                                finish();  //生成签名结束后推出
                                            }
                                            else if(result.indexOf(MyApplication.pathh5+"/h5/usercenter/")!=-1)
                                            {
                                                // The last path segment is Base64-decoded, parsed as
                                                // a long and integer-divided by 999999999; a decoded
                                                // "1999999998" gives 2, and a segment that is not
                                                // Base64 or not a number shows the unreadable-code
                                                // dialog. The quotient is compared as text with the
                                                // stored uid. If they are equal, the own-profile
                                                // route opens; otherwise the space route opens with
                                                // build "5" and the quotient as id.
                                                try {
                                                String uid =new String(Base64.decode(result.substring(result.lastIndexOf("/")+1,result.length()).getBytes(),Base64.DEFAULT));
                                                if(shared.getSharedPreference("uid","").equals(String.valueOf(Long.valueOf(uid)/Long.valueOf(999999999L)))) { //自己

                                                    ARouter.getInstance().build("/my/myself").navigation();
                                                    finish();
                                                } else {                 //别人
                                                    ARouter.getInstance().build("/space/my_space").withString("build","5").withString("id",String.valueOf(Long.valueOf(uid)/Long.valueOf(999999999L))).navigation();
                                                    finish();
                                                }
                                                } catch (IllegalArgumentException e) {
                                                    showDialog("二维码无法识别");
                                                }
                                            }
                                            else
                                            {
                                                showDialog("二维码无法识别");
                                            }
                                        }else{
                                            // This prefix has no trailing slash, so a URL that
                                            // ends right after "usercenter" also matches. The uid
                                            // handling is the same as in the "qian" branch.
                                            if(result.indexOf(MyApplication.pathh5+"/h5/usercenter")!=-1)
                                            {
                                                try {
                                                String uid =new String(Base64.decode(result.substring(result.lastIndexOf("/")+1,result.length()).getBytes(),Base64.DEFAULT));
                                                if(shared.getSharedPreference("uid","").equals(String.valueOf(Long.valueOf(uid)/Long.valueOf(999999999L)))) { //自己
                                                    ARouter.getInstance().build("/my/myself").navigation();
                                                    finish();
                                                } else {                 //别人
                                                    ARouter.getInstance().build("/space/my_space").withString("build","5").withString("id",String.valueOf(Long.valueOf(uid)/Long.valueOf(999999999L))).navigation();
                                                    finish();
                                                }
                                                } catch (IllegalArgumentException e) {
                                                    showDialog("二维码无法识别");
                                                }
                                            }
                                            else
                                            {
                                                showDialog("二维码无法识别");
                                            }
                                        }

                    }
                });
            });

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    /*异步线程*/
    private void asyncThread(Runnable runnable)
    {
        // Each call starts a new thread and keeps no reference to it, so it cannot be cancelled.
        new Thread(runnable).start();

    }
    //显示弹窗
    public void showDialog(String title)
    {
        // Each call builds a new dialog. The message goes into the tv_content view, and the
        // confirm view only dismisses the dialog.
        final Dialog dialog = new Dialog(EasyCaptureActivity.this, R.style.Tips);
        //填充对话框的布局
        View inflate = LayoutInflater.from(EasyCaptureActivity.this).inflate(R.layout.dialog_notitle_one, null);
        //初始化控件
        final TextView tv_content = (TextView)inflate.findViewById(R.id.tv_content);
        final TextView tv_confirm =  (TextView)inflate.findViewById(R.id.tv_confirm);
        tv_content.setText(title);
        tv_confirm .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        dialog.show();//显示对话框
    }
    /**
     * Keeps every link inside the same WebView by loading it there and returning true. dialog1 is
     * shown from onPageFinished, so it appears only after its page has loaded.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }


        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dialog1.show();
        }

        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    };
    /**
     * Fills dialog1 with a WebView layout stretched to full screen width, turns on scripting, zoom
     * and storage, and starts loading url. The dialog is shown later by the client's
     * onPageFinished, not here.
     */
    private void resultdialog(String url)
    {

        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_qianresult, null);
        final WebView webView = (WebView) inflate.findViewById(R.id.webview);
        final ImageView close_dialog = (ImageView) inflate.findViewById(R.id.close_dialog);
        //设置Dialog平铺整个屏幕
        Window dialogWindow = dialog1.getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();    //获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度填充全屏

        lp.horizontalMargin = 0f;//设置窗口水平间距为0
        lp.gravity = Gravity.CENTER;//设置对话框居中显示
        dialogWindow.setAttributes(lp);
        dialog1.setContentView(inflate);
        // A transparent page background lets the dialog layout show through the page.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);

        WebSettings webSettings = webView.getSettings();
        // Uses hardware layers from API 19 up and software layers below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        } else {

            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //解除对于多窗口的拦截
        webSettings.setSupportMultipleWindows(false);
        //支持开启缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(EasyCaptureActivity.this.getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //显示垂直滚动条
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);         //允许webview对文件的操作
        webSettings.setGeolocationEnabled(true);                  //允许获取定位信息
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);                              //定义缓存空间大小
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);               //设置使用插件的方式
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);                  //允许JS自动打开窗口
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);                            //自动下载网页上的所有图片
        webSettings.setMediaPlaybackRequiresUserGesture(false);                   //播放音频，多媒体需要用户手动？设置为false为可自动播放
        webView.setWebViewClient(client);
        webView.loadUrl(url);          //要打开的网址
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

    }
    /**
     * Takes the text after the first '?' (the whole string if there is none), splits it on '&',
     * and returns the value of the first pair whose key is name. For example,
     * "x?class=3&name=ab" with "class" gives "3". Returns "" when no pair matches.
     */
    public static String getValueByName(String url, String name) {
        String result = "";
        int index = url.indexOf("?");
        String temp = url.substring(index + 1);
        String[] keyValue = temp.split("&");
        for (String str : keyValue) {
            if (str.startsWith(name + "=")) {
                result = str.substring(name.length() + 1);
                break;
            }
        }
        return result;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
