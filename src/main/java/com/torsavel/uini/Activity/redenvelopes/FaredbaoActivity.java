/*
 * Shows the details of one red envelope, whose id comes from the intent extra redId, together with
 * the list of users who received it. init registers the activity with EventBus, pushes the header
 * down by the status bar height and calls scrlists. scrlists posts the id to the get-by-id
 * endpoint through UserModel and, on a code of 200, fills the header views and appends one map per
 * receiver to list, the data given to FahongbaoAdapter. Later MsgEvent posts of type 1 only redraw
 * the existing rows. The static instance field points at the most recently initialised instance
 * until that instance is destroyed.
 */
package com.torsavel.uini.Activity.redenvelopes;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Adapter.FahongbaoAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.View.ScrollDisabledListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FaredbaoActivity extends BaseActivity {

    public static FaredbaoActivity instance;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.autore)
    AutoRelativeLayout autore;
    @BindView(R.id.scrolist)
    ScrollDisabledListView scrolist;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.sendWords)
    TextView sendWords;
    @BindView(R.id.costMoney)
    TextView costMoney;
    @BindView(R.id.totalUiniCoin)
    TextView totalUiniCoin;
    @BindView(R.id.sumNum)
    TextView sumNum;
    /**
     * Passed to FahongbaoAdapter when it is built; each map holds the receiveUid, avatar,
     * nickname, uiniCoin and createTime strings of one receiver.
     */
    public List<HashMap<String, String>> list = new ArrayList<>();

    private FahongbaoAdapter adapter;


    /**
     * Only the back button is bound, so any other id falls through and does nothing.
     */
    @OnClick({R.id.goback})
    public void onClick(View view) {
        if (view.getId() == R.id.goback) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fashongbao;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        instance = this;
        EventBus.getDefault().register(this);
        // These wrap-content params replace the header's existing ones, with only the top margin
        // set, to the value getStatusBarHeight returns.
        AutoRelativeLayout.LayoutParams param = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, getStatusBarHeight(FaredbaoActivity.this), 0, 0);
        autore.setLayoutParams(param);
        scrolist.setFocusable(false);
        scrlists();
    }


    public void scrlists() {
        Map<String, String> params = new HashMap<>();
        // A missing extra puts a null redId into the request map.
        params.put("redId", getIntent().getStringExtra("redId"));
        new UserModel().registerget(this, params, MyApplication.path + "user-provider/api/user/uini-red-envelope/get-by-id", new ViewCallback() {
            @Override
            public void success(Object o) {

                JSONObject reply = JSON.parseObject(o.toString());
                // String.valueOf turns a missing code into the text "null", so a reply without a
                // code is ignored rather than throwing; a code of 500 likewise skips every update
                // and leaves the screen unchanged.
                if (String.valueOf(reply.getString("code")).equals("200")) {
                    JSONObject envelope = JSON.parseObject(reply.getString("data"));
                    JSONArray receivers = JSON.parseArray(envelope.getString("receivers"));
                    // When BlackDao's select returns an empty string for the sender uid, the
                    // server's nickname is shown; any other string it returns is shown instead,
                    // and select then runs a second time.
                    if (new BlackDao(FaredbaoActivity.this).select(envelope.getString("sendUid")).equals("")) {
                        nickname.setText(envelope.getString("nickname"));
                    } else {

                        nickname.setText(new BlackDao(FaredbaoActivity.this).select(envelope.getString("sendUid")));
                    }
                    sendWords.setText(envelope.getString("sendWords"));
                    totalUiniCoin.setText(envelope.getString("totalUiniCoin"));
                    // Pairs the number of receivers returned with the sumNum field; for example
                    // three receivers and a sumNum of 10 give 已领取3/10.
                    sumNum.setText("已领取" + receivers.size() + "/" + envelope.getString("sumNum"));


                    Glide.with(FaredbaoActivity.this).load(envelope.getString("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop()).error(com.torsavel.uini.R.drawable.uini_round).placeholder(com.torsavel.uini.R.drawable.uini_round)).into(avatar);
                    // Rows are only appended, never replaced, and the adapter is created once, on
                    // the first reply with at least one receiver; with no receivers the list gets
                    // no adapter.
                    if (receivers.size() > 0) {
                        for (int i = 0; i < receivers.size(); i++) {
                            HashMap<String, String> map = new HashMap<>();

                            map.put("receiveUid", receivers.getJSONObject(i).getString("receiveUid"));
                            map.put("avatar", receivers.getJSONObject(i).getString("avatar"));
                            map.put("nickname", receivers.getJSONObject(i).getString("nickname"));
                            map.put("uiniCoin", receivers.getJSONObject(i).getString("uiniCoin"));
                            map.put("createTime", receivers.getJSONObject(i).getString("createTime"));


                            list.add(map);


                        }
                        if (adapter == null) {
                            adapter = new FahongbaoAdapter(FaredbaoActivity.this, list);
                            scrolist.setAdapter(adapter);
                        }
                    }

                }


            }

            @Override
            public void fail(HwMessage msg) {
                // A failed request only shows msg.result as a toast; the header and list keep
                // their layout values.
                CustomToast.INSTANCE.showToast(FaredbaoActivity.this, msg.result);

            }
        });
    }

    @Subscribe
    public void onEvent(MsgEvent event) {
        // The nickname check skips the refresh once unbind has nulled the bound views.
        if (event.type.equals("1")) {
            if (nickname != null) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
