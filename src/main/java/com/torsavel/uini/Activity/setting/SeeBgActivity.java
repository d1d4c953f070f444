/*
 * Shows a background image passed in by URL and, when the save button is pressed, sends that URL
 * to the server as the user's new background. init injects the "url" extra, sets the title and
 * loads the image with Glide. onCLick routes the close and save buttons. getData performs the
 * request and, on a "200" code, posts an InfoRushEvent so listeners can refresh before the screen
 * closes.
 */
package com.torsavel.uini.Activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SeeBgActivity extends BaseActivity {
    /**
     * Filled by ARouter from the intent extra "url". It is package-private because the generated
     * injector in this package assigns it directly.
     */
    @Autowired
    String url;
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.iv_bg)
    ImageView iv;

    @OnClick({R.id.title_close, R.id.tv_bt,})
    public void onCLick(View view) {
        switch (view.getId()) {
            case R.id.title_close://返回
                finish();
                break;
            case R.id.tv_bt://保存
                getData();
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before the Glide call below, otherwise url is still unset when the image load
        // is built.
        ARouter.getInstance().inject(this);
        tv_title.setText("背景详情");

        // CenterCrop scales the image to fill the ImageView and cuts off whatever overflows.
        Glide.with(this).load(url).apply( RequestOptions.bitmapTransform(new CenterCrop())).into(iv);

    }

    private void getData() {
        Map map = new HashMap();
        // The URL that was previewed is exactly what gets saved; no other field is sent.
        map.put("background", url);


        new UserModel().registerput(this, map, MyApplication.path + "user-provider/api/user/updateBackground", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject object = JSON.parseObject(data.toString());
                // Only the string "200" in the response's "code" counts as success; anything else
                // shows the server's "message" and keeps the screen open.
                if (object.getString("code").equals("200")) {
                    CustomToast.INSTANCE.showToast(SeeBgActivity.this,"修改成功");
                    // Posted before finish so InfoRushEvent subscribers can reload the user's
                    // info.
                    EventBus.getDefault().post(new InfoRushEvent());
                    finish();
                } else {
                   CustomToast.INSTANCE.showToast(SeeBgActivity.this,object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage msg) {
                CustomToast.INSTANCE.showToast(SeeBgActivity.this,"修改失败");
            }
        });

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_see;
    }
}
