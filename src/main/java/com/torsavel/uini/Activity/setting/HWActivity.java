/*
 * Shows a web page in a WebView under the "/setting/wb" route. init first injects the extras,
 * which fills path and title from "url" and "title". Only then does it put the title in the header
 * and load path. The settings turn on JavaScript, DOM storage and a wide viewport and prefer
 * cached content. The activity is exposed to page scripts under the name "android", and tapped
 * links load back into the same WebView.
 */
package com.torsavel.uini.Activity.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;

@Route(path = "/setting/wb")
public class HWActivity extends BaseActivity {

    @Autowired(name = "url")
    String path;
    @Autowired
    String title;
    @BindView(R.id.title_name)
    TextView tv_name;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.title_close)
    ImageView iv_close;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before tv_name.setText and webView.loadUrl, otherwise both would see null
        // fields.
        ARouter.getInstance().inject(this);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_name.setText(title);
        // 设置支持js脚本
        WebSettings setting = webView.getSettings();
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(false);
        setting.setAllowFileAccess(true); //设置可以访问文件
        setting.setSupportZoom(false); //不支持缩放
        setting.setDefaultTextEncodingName("utf-8");//设置编码格式
        setting.setBuiltInZoomControls(true); //设置内置的缩放控件。
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy when one exists, even an expired one, so an
        // updated page may not appear until the cache is cleared.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//缓存模式
        setting.setDomStorageEnabled(true);//开启DOM
        setting.setDatabaseEnabled(true);
        // Fixes text scaling at 100 percent so the system font size setting does not resize the
        // page text.
        setting.setTextZoom(100);

        webView.loadUrl(path);
        webView.addJavascriptInterface(this, "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //   禁止http和https混合内容
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            // Loading the url into the same view and returning true keeps every link tap inside
            // this screen instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 在当前WebView内打开链接
                return true;
            }
        });
    }
}
