/*
 * Hosts a web page in a WebView under a native title bar and links the page and the app in both
 * directions. init reads the intent extras "title", "url" and "id" to style the title bar, sets up
 * the WebView, exposes a JSInterface to page scripts as "appobj", and loads the URL only when a
 * network is available. The app calls back into the page by loading "javascript:callh5(...)" URLs,
 * from EventBus events, the right title button, onResume and setStorge. The title text also
 * decides which refresh event is posted when the screen is left by the close button or the back
 * key.
 */
package com.torsavel.uini.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Event.NoticeEvent;
import com.torsavel.uini.Event.SingleRushEvent;
import com.torsavel.uini.Event.VipRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.JSInterface;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.LogUtil;
import com.torsavel.uini.bean.SpaceBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebviewActivity extends BaseActivity {


    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.title_name)
    TextView tv_name;
    @BindView(R.id.title_close)
    ImageView iv_close;
    @BindView(R.id.ll)
    LinearLayout rl;
    @BindView(R.id.ll_title_head)
    LinearLayout ll_title_head;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.title_right)
    TextView tv_right;
    @BindView(R.id.svgaim)
    SVGAImageView svg;
    @BindView(R.id.rl_title)
    RelativeLayout rl_ti;
    @BindView(R.id.errorContainer)
    RelativeLayout rl_error;
    private LoadingDialog loadingDialog;
    private int type = 0;
    public void setType(int type) {
        this.type = type;
    }
    private int dId;
    public void setdId(int dId) {
        this.dId = dId;
    }
    /**
     * Name of the page callback that onEvent passes the refreshed counts to; it stays empty until
     * setCallH5 is called.
     */
    private String callH5 = "";
    public void setCallH5(String callH5) {
        this.callH5 = callH5;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(WebviewActivity.this);
        // The screen closes first and then posts a refresh event chosen by the shown title, so the
        // screen underneath can reload its data; onKeyDown posts the same events for the back key.
        iv_close.setOnClickListener(view -> {
            finish();
            if (tv_name.getText().toString().equals("广场消息")) {
                EventBus.getDefault().post(new NoticeEvent());
            }else if (tv_name.getText().toString().equals("谁来玩过")) {
                EventBus.getDefault().post(new VipRushEvent());
            }else if (tv_name.getText().toString().equals("看过我") || tv_name.getText().toString().equals("喜欢我") ) {
                EventBus.getDefault().post(new InfoRushEvent());
            }

        });
        // The null and length checks also protect the switch below, since switching on a null
        // String would throw.
        if ((getIntent().getStringExtra("title") != null) && getIntent().getStringExtra("title").length() > 0 ) {
            // A title of "0" hides the whole title bar, but the switch still runs with "0", which
            // matches no case.
            if (getIntent().getStringExtra("title").equals("0")) {
                rl_ti.setVisibility(View.GONE);
            }else {
                tv_name.setText(getIntent().getStringExtra("title"));
            }
            switch (getIntent().getStringExtra("title")) {
                // Gives the title bar a dark theme to match the transparent WebView background,
                // with a white back icon and white title text.
                case "谁来玩过":
                    MyApplication.buildFrom = "8";
                    mWebView.setBackgroundColor(0); // 设置背景色
                    rl_ti.setBackgroundColor(Color.parseColor("#0B090A"));
                    rl.setBackgroundColor(Color.parseColor("#0B090A"));
                    ll_title_head.setBackgroundColor(Color.parseColor("#0B090A"));
                    line.setBackgroundColor(Color.parseColor("#444444"));
                    iv_close.setImageResource(R.drawable.iv_whtie_back);
                    tv_name.setTextColor(Color.parseColor("#ffffff"));
                    break;
                case "星光列表":
                    tv_right.setVisibility(View.VISIBLE);
                    tv_right.setText("进入动态");
                    // The "进入动态" button shows only when a non-empty "id" extra was passed, because
                    // its click handler needs that id.
                    if(getIntent().getStringExtra("id").isEmpty())
                        tv_right.setVisibility(View.GONE);
                    else
                        tv_right.setVisibility(View.VISIBLE);
                    break;
            }
        }

        tv_right.setOnClickListener(view -> {
            // The action is chosen by the button's current text, so any code that changes that
            // text also changes what a click does.
            switch (tv_right.getText().toString()){
                case "进入动态":
                    // With no id, the click just closes the screen; otherwise it opens the comment
                    // screen with the id parsed from the extra as an int.
                    if(getIntent().getStringExtra("id").isEmpty())
                        finish();
                    else
                    ARouter.getInstance()
                            .build("/comment/comment")
                            .withInt("type",0)//内容类型
                            .withInt("source",0)//来源
                            .withInt("id",Integer.valueOf(getIntent().getStringExtra("id")))//内容id
                            .withString("mesgId","")
                            .withInt("position",0)
                            .withString("json","")//json
                            .navigation();
                    break;
                case "全部已读":
                    mWebView.loadUrl ("javascript:callh5('cleanUnread')");
                    break;
            }


        });
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);//是否可以缩放，默认true
        settings.setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setSupportMultipleWindows(false);//是否支持多窗体，默认false
        // Hardware layers are used from KitKat on and software rendering below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);//是否使用缓存
        settings.setDomStorageEnabled(true);//DOM Storage
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true); // 加载图片
        settings.setMediaPlaybackRequiresUserGesture(false);

        // Page scripts reach the native bridge as the global "appobj", which holds this activity,
        // the WebView and the SVGA view, so JSInterface can call back into methods such as
        // setStorge and gift.
        mWebView.addJavascriptInterface(new JSInterface(WebviewActivity.this,mWebView,svg), "appobj");
        mWebView.setWebViewClient(client);


        LogUtil.e("caicai",getIntent().getStringExtra("url"));


        // When no network is available, the URL is never loaded and the error layout is shown
        // instead.
        if (isNetworkConnected()) {  //isNetworkConnected() == true
            mWebView.loadUrl(getIntent().getStringExtra("url"));
        }else {
            rl_error.setVisibility(View.VISIBLE);
            showErrorLayout(rl_error,null,"200",
                                "网络加载失败","请再次刷新或检查网络",R.drawable.iv_http);
        }


    }
    /**
     * getActiveNetworkInfo returns null when there is no active network, and that case counts as
     * disconnected.
     */
    public boolean isNetworkConnected(){
        ConnectivityManager cm=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info=cm.getActiveNetworkInfo();
        if(info!=null){
            return info.isAvailable();
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg){
        // Only type 0 messages are handled. A VIP user gets the VIP dialog closed, the page told
        // through the callback name in JSInterface.sucessvip with 'true', and "vipStat" stored as
        // "1". Anyone else gets the recharge dialog closed and the coin count reloaded.
        if(msg.getType() == 0){
            if(MyApplication.isvip){
                if(JSInterface.dialog_vip != null) {
                    JSInterface.dialog_vip.dismiss();
                }
                mWebView.loadUrl ("javascript:callh5('"+ JSInterface.sucessvip +"','true')");
                shared.put("vipStat","1");
            }else{
                if(JSInterface.dialogchognzhi !=null){
                    JSInterface.dialogchognzhi.dismiss();
                }
                gift();

            }
        }
    }
    /**
     * Js获取app的存储数据
     */
    public void setStorge(JSONObject json) {

        // Reads a JSON array saved under the "dataname" key, using an empty array when nothing is
        // stored. It then hands the array to the page function named by "callBack" as a string
        // argument.
        JSONArray jsonArray;
        if(shared.getSharedPreference(json.getString("dataname"),"").toString().isEmpty()){
            jsonArray = new JSONArray();
        }else {
            jsonArray = JSONObject.parseArray(shared.getSharedPreference(json.getString("dataname"),"").toString());
        }

        // The page call has to run on the UI thread, because WebView methods must be called from
        // the thread that owns the view.
        WebviewActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Backslashes are escaped before single quotes so the JSON fits inside the
                // single-quoted JS literal; for example a'b becomes a\'b. Doing the quotes first
                // would double the backslashes they add.
                mWebView.loadUrl ("javascript:callh5('"+ json.getString("callBack") +"','"+ jsonArray.toJSONString().replace("\\", "\\\\").replace("'", "\\'")  +"')");

            }
        });



    }
    /**
     * 请求礼物列表并刷新金币数
     */
    public void gift() {

        HashMap<String,String> map = new HashMap<>();
        // Sends a request with no parameters to the gift list endpoint. On success, the user's
        // coin balance is written into the coin TextView that JSInterface keeps.
        new UserModel().registerget(WebviewActivity.this, map, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object result) {

                JSONObject object = JSON.parseObject(result.toString());
                // String.valueOf turns a missing code into "null", which then counts as a failure
                // and shows the server message.
                if (String.valueOf(object.getString("code")).equals("200")) {
                    JSONObject object1 = JSON.parseObject(object.getString("data"));
                    JSInterface.num.setText(object1.getString("userCoin"));
                } else {
                    CustomToast.INSTANCE.showToast(WebviewActivity.this,object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage msg) {
                CustomToast.INSTANCE.showToast(WebviewActivity.this,msg.result);

            }
        });

    }

    private WebViewClient client =new WebViewClient(){

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the start page's own scheme and host stay in this WebView, which carries
            // the native bridge; any other link is dropped, as on the untitled web screen.
            if (WebviewNoTitleActivity.isSameHost(url, getIntent().getStringExtra("url"))) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading dialog is shown once when a page starts and closed again when it
            // finishes or fails.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // When a non-empty "liaotian" extra was passed, the page's showFruit function is
            // called after each page finishes loading.
            if (getIntent()!= null && getIntent().getStringExtra("liaotian") != null && getIntent().getStringExtra("liaotian").length() > 0) {
                mWebView.loadUrl ("javascript:showFruit()");
            }
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (tv_name.getText().toString().equals("广场消息")) {
                EventBus.getDefault().post(new NoticeEvent());
            }else if  (tv_name.getText().toString().equals("谁来玩过")) {
                EventBus.getDefault().post(new VipRushEvent());
            }else if (tv_name.getText().toString().equals("看过我") || tv_name.getText().toString().equals("喜欢我")) {
                EventBus.getDefault().post(new InfoRushEvent());
            }

        }
        // The default handling still runs after the event is posted, so the back key closes the
        // activity as usual.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Priority 100 makes this subscriber get the event before lower-priority subscribers. EventBus
     * only allows cancelEventDelivery in POSTING mode, so that call stops those later subscribers
     * from getting it.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING) //priotiry是优先级,threadMode为订阅OnEvent方法执行的线程
    public void onEvent(SingleRushEvent singleRushEvent) {

        SpaceBean spaceBean = singleRushEvent.getSpaceBean();

        // Packs the share, comment, star and like counts and the gifted and liked flags from the
        // posted SpaceBean into JSON for the page callback named by callH5.
        JSONObject jsonObject= new JSONObject();

        jsonObject.put("shareC",spaceBean.getShareC());
        jsonObject.put("commentC",spaceBean.getCommentC());
        jsonObject.put("starC",spaceBean.getStarC());
        jsonObject.put("likeC", spaceBean.getLikeC());
        jsonObject.put("gifted", spaceBean.getGifted());
        jsonObject.put("liked", spaceBean.getLiked());
        // POSTING mode runs this method on the poster's thread, so the WebView call is moved to
        // the UI thread.
        WebviewActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl ("javascript:callh5('"+ callH5 +"','"+  jsonObject.toJSONString()  +"')");

            }
        });


        EventBus.getDefault().cancelEventDelivery(singleRushEvent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On each return to the screen titled "我的局", the page is told through callh5('pageShow')
        // so it can refresh itself.
        if (!(tv_name == null) && tv_name.getText().toString().equals("我的局")) {
            mWebView.loadUrl ("javascript:callh5('pageShow')");
        }


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed on pause and on destroy so its window does not outlive the
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

}
