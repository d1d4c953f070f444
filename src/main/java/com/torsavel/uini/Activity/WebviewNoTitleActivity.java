/*
 * Hosts a title-less WebView screen that loads one of two things: a path from the shareUrl extra,
 * expanded into a full URL with token and layout query parameters, or the url extra as given. It
 * keeps navigation on the starting page's scheme and host. A JSInterface exposed as window.appobj
 * lets the page call into the app, and the app answers through the page's callh5 JavaScript
 * function from EventBus subscribers, the storage helper and the shake handler. A loading dialog
 * follows page start, finish and error. For note pages a shake detector runs between onResume and
 * onStop, vibrates, and sends the page a rock event at most about once a second.
 */
package com.torsavel.uini.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Event.SingleRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.JSInterface;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.statusbarutil.StatusBarUtil;
import com.torsavel.uini.bean.SpaceBean;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class WebviewNoTitleActivity extends BaseActivity {
    long LastTime;
    private WeakReference<WebviewNoTitleActivity> mReference;
    private WebviewNoTitleActivity mActivity;
    /**
     * Set by ARouter injection in init and then replaced there by the full built URL, so later
     * isSameHost calls compare against that full URL, not the raw path.
     */
    String shareUrl;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.ll)
    LinearLayout rl;
    @BindView(R.id.svgaim)
    SVGAImageView svg;
    private int type = 0;
    private int dId;
    /**
     * Name of the JS callback that onEvent passes to callh5; it stays empty until setCallH5 is
     * called.
     */
    private String callH5 = "";

    public void setType(int type) {
        this.type = type;
    }

    public void setdId(int dId) {
        this.dId = dId;
    }

    public void setCallH5(String callH5) {
        this.callH5 = callH5;
    }

    private SoundPool mSoundPool;
    private int mWeiChatAudio;
    /**
     * Stays null unless the loaded URL contains /pack/Note; onResume and onStop treat null as "no
     * shake detection".
     */
    private SensorManager sensorManager = null;
    /**
     * Assigned in the same branch as sensorManager, so it is set whenever the shake listener can
     * be registered.
     */
    private Vibrator mVibrator = null;
    private static final int SENSOR_SHAKE = 10;
    /**
     * Null until init creates it; each client callback and lifecycle method checks for null before
     * touching it.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.errorContainer)
    RelativeLayout rl_error;
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
            // Links on the same scheme and host load in this WebView; links elsewhere are not
            // loaded at all, because the method returns true either way.
            if (isSameHost(url)) {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (!isDestroy(WebviewNoTitleActivity.this)) {
                // The isShowing check stops a redirect chain, which fires onPageStarted several
                // times, from calling show again on a dialog that is already up.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            if (!isDestroy(WebviewNoTitleActivity.this)) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Dismissing on error keeps the spinner from staying up when onPageFinished is never
            // reached, unless the activity is already being destroyed.
            if (!isDestroy(WebviewNoTitleActivity.this)) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_no_title;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // statusBar "0" passes true and "1" passes false to setImmersiveStatusBar; a missing,
        // empty or other value leaves the status bar as it is.
        if (getIntent() != null) {
            //根据statusBar参数设置沉浸式状态栏
            if (getIntent().getStringExtra("statusBar") != null && getIntent().getStringExtra("statusBar").length() > 0) {
                if (getIntent().getStringExtra("statusBar").equals("0")) {
                    StatusBarUtil.setImmersiveStatusBar(this, true);
                } else if (getIntent().getStringExtra("statusBar").equals("1")) {
                    StatusBarUtil.setImmersiveStatusBar(this, false);

                }
            }
        }
        // Must run before the load below, because it fills shareUrl from the Intent.
        ARouter.getInstance().inject(this);
        // Registers onReceiveMsg and onEvent as EventBus subscribers.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportMultipleWindows(false);
        // Devices at KITKAT or above render the WebView with a hardware layer, older ones with a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        settings.setDomStorageEnabled(true);

        //设置缓存路径
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        //设置文件是否可以访问
        settings.setAllowFileAccess(true);
        //设置是否启用缓存机制
        settings.setAppCacheEnabled(true);
        //启用DOM存储
        settings.setDomStorageEnabled(true);
        /**垂直滚动*/
        mWebView.setVerticalScrollBarEnabled(true);

        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // JavaScript must be on for both window.appobj and the callh5 calls this activity makes
        // into the page.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);

        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With LOAD_NO_CACHE, pages are fetched from the network even though the app cache is
        // enabled above.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setLoadsImagesAutomatically(true);

        // Lets the page start audio or video without a tap.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // The JSInterface gets the svg view so page calls can drive the overlay animation; it is
        // added under the name appobj.
        JSInterface jsInterface = new JSInterface(this, mWebView, svg);
        // 把JSInterface的一个实例添加到js的全局对象中,这样就可以使用window.appobj来调用这个对象的方法了
        mWebView.addJavascriptInterface(jsInterface, "appobj");

        // The client must be set before loadUrl so the first page already shows the loading
        // dialog.
        mWebView.setWebViewClient(client);
        // With no available network nothing is loaded, and the error container is shown with code
        // "200" and the R.drawable.iv_http image.
        if (isNetworkConnected()) {
            if (shareUrl != null && shareUrl.length() > 0) {
                // An empty default means a user with no stored token still gets a token=
                // parameter, just with nothing after it.
                String accessToken = (String) shared.getSharedPreference("accessToken", "");
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int statusBarHeight = getStatusBarHeight(this);
                // Integer arithmetic with the multiply first: a status bar of 72 px on a 1080 px
                // wide screen gives 750*72/1080 = 50.
                int topFit = 750 * statusBarHeight / width;
                // For the path /pack/Note this yields URL_WEB_Location +
                // "/pack/Note?isformal=...&token=...&topFit=50", and the contains checks below
                // then match against this full URL.
                shareUrl = MyApplication.URL_WEB_Location + shareUrl + "?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit;
                mWebView.loadUrl(shareUrl);
                //拿到摇一摇
                if (shareUrl.contains("/pack/Note")) {
                    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                    mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                }

                // The branches are checked in order: tree sets "10", while Note and Tarot both set
                // "11"; any other URL leaves buildFrom unchanged.
                if (shareUrl.contains("/pack/tree")) {
                    MyApplication.buildFrom = "10";
                } else if (shareUrl.contains("/pack/Note")) {
                    MyApplication.buildFrom = "11";
                } else if (shareUrl.contains("/pack/Tarot")) {
                    MyApplication.buildFrom = "11";
                }
            } else {
                // The url extra is loaded as given, with no token or topFit parameters added.
                mWebView.loadUrl(getIntent().getStringExtra("url"));
                if (getIntent().getStringExtra("url").contains("/pack/Note")) {
                    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                    mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                }

                if (getIntent().getStringExtra("url").contains("/pack/tree")) {
                    MyApplication.buildFrom = "10";
                } else if (getIntent().getStringExtra("url").contains("/pack/Note")) {
                    MyApplication.buildFrom = "11";
                } else if (getIntent().getStringExtra("url").contains("/pack/Tarot")) {
                    MyApplication.buildFrom = "11";
                }
            }
        } else {
            rl_error.setVisibility(View.VISIBLE);
            showErrorLayout(rl_error, null, "200", "网络加载失败", "请再次刷新或检查网络", R.drawable.iv_http);
        }

    }

    //检测网络
    public boolean isNetworkConnected() {
        // A null active network, such as in airplane mode, counts as not connected.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    private boolean isSameHost(String url) {
        // The reference URL is the built shareUrl when there is one, otherwise the url extra.
        return isSameHost(url, shareUrl != null && shareUrl.length() > 0 ? shareUrl : getIntent().getStringExtra("url"));
    }

    /** Whether url has the scheme and host of start; the titled web screen uses it too. */
    static boolean isSameHost(String url, String start) {
        // A null on either side always counts as a different host, so shouldOverrideUrlLoading
        // then blocks the link.
        if (start == null || url == null) {
            return false;
        }
        // The local game pages are file:// pages with no host, so scheme and host are compared as
        // strings, "null" included.
        Uri to = Uri.parse(url), from = Uri.parse(start);
        // String.valueOf turns a null scheme or host into "null", so two hostless file URLs both
        // compare "file"/"null" and match, while a file URL against an http URL fails on the
        // scheme.
        return String.valueOf(to.getScheme()).equalsIgnoreCase(String.valueOf(from.getScheme()))
                && String.valueOf(to.getHost()).equalsIgnoreCase(String.valueOf(from.getHost()));
    }

    //显示分享弹框
    public void initSharePopwindow() {
        // Builds a bottom share sheet from R.layout.pop_share; of its views, only tv_bt gets a
        // click action here, and it closes the sheet.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = inflater.inflate(R.layout.pop_share, null);

        LinearLayout ll_wechat_friend = popupWindow_view.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_friend_cricle = popupWindow_view.findViewById(R.id.ll_wechat_cricle);
        LinearLayout ll_uini_space = popupWindow_view.findViewById(R.id.ll_uini);
        LinearLayout ll_qq_friend = popupWindow_view.findViewById(R.id.ll_qq);
        LinearLayout ll_qq_space = popupWindow_view.findViewById(R.id.ll_qq_space);
        TextView tv_bt = (TextView) popupWindow_view.findViewById(R.id.tv_bt);

        // The final true makes the popup focusable, so it receives key events such as Back.
        PopupWindow popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置触屏
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Restores full background opacity however the popup closes, by outside touch, Back or
        // tv_bt.
        popupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });
        // 设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // Dims the activity to 0.7 alpha while the sheet is open.
        backgroundAlpha(0.7f);


        // Back is consumed to close the popup; any other key falls through.
        popupWindow_view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                popupWindow.dismiss();

                return true;
            }
            return false;
        });

        tv_bt.setOnClickListener(v -> popupWindow.dismiss());

        // Anchored to rl at the bottom, centred horizontally, with no offset.
        popupWindow.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage messageEvent) {
        // Only type 0 is handled; other event types are ignored.
        if (messageEvent.getType() == 0) {
            // VIP users get the VIP dialog closed, the page told through callh5 with
            // JSInterface.sucessvip and 'true', and vipStat stored as "1"; others get the top-up
            // dialog closed and a coin refresh.
            if (MyApplication.isvip) {
                if (JSInterface.dialog_vip != null) {
                    JSInterface.dialog_vip.dismiss();
                }
                mWebView.loadUrl("javascript:callh5('" + JSInterface.sucessvip + "','true')");
                shared.put("vipStat", "1");
            } else {
                //判断金币数量
                if (JSInterface.dialogchognzhi != null) {
                    JSInterface.dialogchognzhi.dismiss();
                }
                gift();
            }
        }

    }

    public void setStorge(final com.alibaba.fastjson.JSONObject json) {
        JSONArray jsonArray;
        // A missing or empty stored value under dataname yields an empty array, so the page always
        // gets valid JSON.
        if ((shared.getSharedPreference(json.getString("dataname"), "")).toString().isEmpty()) {
            jsonArray = new JSONArray();
        } else {
            jsonArray = JSONObject.parseArray((shared.getSharedPreference(json.getString("dataname"), "")).toString());
        }
        //拿到数据进行回调
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Backslashes are escaped before quotes, so the JSON fits inside a single-quoted
                // JS string: a'b\c becomes a\'b\\c; in the other order, the backslash added for
                // the quote would be doubled.
                mWebView.loadUrl("javascript:callh5('" + json.getString("callBack") + "','" + jsonArray.toJSONString().replace("\\", "\\\\").replace("'", "\\'") + "')");
            }
        });
    }


    // 金币接口
    public void gift() {
        HashMap parm = new HashMap<>();
        // Requests the coin list with an empty parameter map; the result comes back on one of the
        // two callbacks below.
        new UserModel().registerget(this, parm, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object data) {
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(data.toString());
                // String.valueOf turns an absent code into "null", which fails the check and shows
                // the server message as a toast.
                String status = String.valueOf(json.getString("code"));
                if (status.equals("200")) {
                    com.alibaba.fastjson.JSONObject coin = com.alibaba.fastjson.JSONObject.parseObject(json.getString("data"));
                    // Writes the userCoin value into the coin counter view that JSInterface holds.
                    JSInterface.num.setText(coin.getString("userCoin"));

                } else {
                    CustomToast.INSTANCE.showToast(WebviewNoTitleActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
                // Failures from the request layer show the error's result text as a toast.
                CustomToast.INSTANCE.showToast(WebviewNoTitleActivity.this, error.result);
            }
        });

    }

    //播放svg逻辑
    public void playSvg(String url) {
        // Plays the animation once over a semi-transparent dark background (alpha 0x50) that is
        // cleared again on finish, parse error or a malformed URL.
        svg.setLoops(1);
        svg.setBackgroundColor(Color.parseColor("#50000000"));
        SVGAParser parser = new SVGAParser(this);
        try {
            // new URL throws MalformedURLException before any parsing starts; that case is handled
            // in the catch below.
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity entity) {
                    SVGADrawable drawable = new SVGADrawable(entity);
                    svg.setImageDrawable(drawable);
                    svg.startAnimation();
                    // The callback is attached after startAnimation; only onFinished does any
                    // work.
                    svg.setCallback(new SVGACallback() {

                        //动画播放完毕
                        @Override
                        public void onFinished() {
                            svg.setBackgroundColor(Color.parseColor("#00000000"));
                            svg.clearAnimation();
                            svg.stopAnimation();
                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }

                    });

                }

                @Override
                public void onError() {
                    // Posted through the view so the background change runs on the UI thread.
                    svg.post(() -> svg.setBackgroundColor(Color.parseColor("#00000000")));
                }

            });
        } catch (MalformedURLException e) {
            svg.setBackgroundColor(Color.parseColor("#00000000"));
            e.printStackTrace();
        }
    }

    //摇一摇使用
    private static final int START_SHAKE = 1;
    /**
     * Message codes for the handler: START sends the rock event, AGAIN vibrates and END reopens
     * detection.
     */
    private static final int AGAIN_SHAKE = 2;
    private static final int END_SHAKE = 3;
    /**
     * True from an accepted shake until END_SHAKE arrives; while true, all readings are ignored.
     */
    private boolean isShake = false;
    private SensorEventListener sensorEventListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent event) {
            //获取三个方向值
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];

            // One shake gives many readings over the threshold; isShake lets the first through
            // and END_SHAKE clears it a second later.
            if (!isShake && (Math.abs(x) > 15 || Math.abs(y) > 15 || Math.abs(z) > 15)) {

                // With the wobble switch off, isShake stays false and every reading is dropped, so
                // nothing queues up.
                if (MyApplication.wobbleSwitchStatus) {
                    isShake = true;
                    // mVibrator is set in the same init branch as sensorManager, which this
                    // listener needs in order to be registered.
                    mVibrator.vibrate(300);//震动
                    Message msg = new Message();
                    msg.what = START_SHAKE;
                    handler.sendMessage(msg);
                    // After 1000 ms END_SHAKE clears isShake, so a continuous shake fires at most
                    // about once a second.
                    handler.sendEmptyMessageDelayed(END_SHAKE, 1000);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, so loadUrl
     * below runs on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_SHAKE:
                    // Sends the page a dispatchEvent call named rock with empty data.
                    mWebView.loadUrl("javascript:callh5('dispatchEvent',{'name':'rock','data':''})");
                    break;
                case AGAIN_SHAKE:
                    // mActivity is set only when a MyHandler is constructed.
                    mActivity.mVibrator.vibrate(300);//震动
                    break;

                case END_SHAKE:
                    isShake = false;
                    break;

            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * POSTING mode runs on the posting thread, which is why the WebView call is moved to the UI
     * thread; priority 100 puts this ahead of lower-priority subscribers.
     */
    @org.greenrobot.eventbus.Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    public void onEvent(SingleRushEvent messageEvent) {
        SpaceBean spaceBean = messageEvent.getSpaceBean();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("shareC", spaceBean.getShareC());
        jsonObject.put("commentC", spaceBean.getCommentC());
        jsonObject.put("starC", spaceBean.getStarC());
        jsonObject.put("likeC", spaceBean.getLikeC());
        jsonObject.put("gifted", spaceBean.getGifted());
        jsonObject.put("liked", spaceBean.getLiked());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The counts and flags from the SpaceBean are passed to the callback named by
                // callH5 as a JSON string.
                mWebView.loadUrl("javascript:callh5('" + callH5 + "','" + jsonObject.toJSONString() + "')");
            }
        });
        // Cancelling stops the event from reaching lower-priority subscribers; EventBus allows
        // this only from a POSTING subscriber.
        EventBus.getDefault().cancelEventDelivery(messageEvent);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shake detection is active only for note pages, and only while the activity is resumed.
        if (sensorManager != null) {
            sensorManager.registerListener(sensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sensorManager != null) {
            // Unregistering in onStop means no accelerometer readings arrive while the screen is
            // not visible.
            sensorManager.unregisterListener(sensorEventListener);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from outliving its activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A page that finishes loading while paused would otherwise leave the dialog up until
        // onPageFinished fires.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Constructing it records the activity in mReference and copies the referent into mActivity;
     * its handleMessage only defers to Handler.
     */
    private class MyHandler extends Handler {
        public MyHandler(WebviewNoTitleActivity activity) {
            mReference = new WeakReference<>(activity);
            if (mReference != null) {
                mActivity = mReference.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }


}
