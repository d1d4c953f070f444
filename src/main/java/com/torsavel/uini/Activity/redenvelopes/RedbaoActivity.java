/*
 * Runs the screen for sending a paid red envelope. The user picks a product, a recipient count, an
 * audience, a payment channel and an optional message, and the screen then validates the message,
 * creates an order and pays through WeChat or Alipay. Once payment succeeds it confirms the send
 * and announces it over the socket. A tap on fahongbaos runs validsendwords, then pay, and then
 * either the WeChat SDK (whose result arrives in onReceiveMsg) or aliPay (whose result arrives in
 * mHandler); both paths end in complete_send. The selection lives in the string fields. redid is
 * set only by a successful pay response, and complete_send reads it, so the confirmation must
 * follow that response.
 */
package com.torsavel.uini.Activity.redenvelopes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Adapter.ChoiceredbaoAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.AccountModel;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Socket.MySocketClient;
import com.torsavel.uini.Util.CacheUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.MyViewProvider1;
import com.torsavel.uini.Util.ScrollPickerView1;
import com.torsavel.uini.Util.WXApiHelper;
import com.torsavel.uini.Util.scrollpicker.ScrollPickerAdapter;
import com.torsavel.uini.bean.PayInfo;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.recyclerview.scroll.ScrollRecyclerView;
import com.torsavel.uini.recyclerview.scroll.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedbaoActivity extends BaseActivity {
    @BindView(R.id.allpeople)
    AutoLinearLayout allpeople;
    @BindView(R.id.edit_fujian)
    EditText edit_fujian;
    @BindView(R.id.checkwechat)
    ImageView checkwechat;
    @BindView(R.id.checkzhifubao)
    ImageView checkzhifubao;
    @BindView(R.id.checkallpeople)
    ImageView checkallpeople;
    @BindView(R.id.checkjinyixing)
    ImageView checkjinyixing;
    @BindView(R.id.mScrollRecyclerView)
    ScrollRecyclerView mScrollRecyclerView;
    @BindView(R.id.scroll_picker_view)
    ScrollPickerView1 mScrollPickerView;
    @BindView(R.id.fahongbaos)
    TextView fahongbaos;

    @BindView(R.id.redbaojilu)
    TextView redbaojilu;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.jinyixing)
    AutoLinearLayout jinyixing;
    @BindView(R.id.wehcat)
    AutoRelativeLayout wehcat;
    @BindView(R.id.zhifubao)
    AutoRelativeLayout zhifubao;

    /**
     * Product rows from redProduct, one map per product with the server's fields as strings plus
     * an "istrue" flag that the adapter shares and that marks the selected row.
     */
    public List<HashMap<String, String>> lists = new ArrayList<>();
    private ChoiceredbaoAdapter adapter;

    /**
     * Recipient count sent as sumNum; it starts at "8" and is replaced by the tag of whichever
     * picker item the scroll listener reports.
     */
    private String selectMan = "8";
    /**
     * Audience code for the order: "1" is set by the jinyixing row and "2" by the allpeople row,
     * matching the meanings noted in pay.
     */
    private String targetUser = "1";
    /**
     * "0" selects WeChat and "1" Alipay, both in the order request and in how pay handles its
     * response.
     */
    private String payType = "0";
    /**
     * Empty means no product is chosen yet; pay refuses to create an order in that state.
     */
    private String productId = "";
    private String costMoney = "";
    private String envelopeType = "";
    private String sendWords = "";
    private String totalUiniCoin = "";
    /**
     * Red envelope id returned by createRed and needed by complete_send and by the socket
     * broadcast.
     */
    public String redid = "";


    /**
     * Each payment or audience case lights its own check image and dims its partner, so exactly
     * one option of each pair shows as chosen and matches the field it sets.
     */
    @OnClick({R.id.zhifubao, R.id.wehcat, R.id.redbaojilu, R.id.fahongbaos, R.id.goback, R.id.allpeople, R.id.jinyixing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zhifubao://支付宝
                checkzhifubao.setImageDrawable(getResources().getDrawable(R.drawable.istrue));
                checkwechat.setImageDrawable(getResources().getDrawable(R.drawable.miyoufalse));
                payType = "1";
                break;
            case R.id.jinyixing://指定紧邻星
                checkjinyixing.setImageDrawable(getResources().getDrawable(R.drawable.istrue));
                checkallpeople.setImageDrawable(getResources().getDrawable(R.drawable.miyoufalse));
                targetUser = "1";
                break;
            case R.id.allpeople://普通广播
                checkallpeople.setImageDrawable(getResources().getDrawable(R.drawable.istrue));
                checkjinyixing.setImageDrawable(getResources().getDrawable(R.drawable.miyoufalse));
                targetUser = "2";
                break;

            case R.id.wehcat://微信
                checkwechat.setImageDrawable(getResources().getDrawable(R.drawable.istrue));
                checkzhifubao.setImageDrawable(getResources().getDrawable(R.drawable.miyoufalse));
                payType = "0";
                break;
            case R.id.redbaojilu://红包记录
                Intent intent = new Intent();
                intent.setClass(this, RedbaojiluActivity.class);
                startActivity(intent);
                break;
            case R.id.fahongbaos://发红包
                // Sending starts with server-side message validation; pay only runs if that check
                // passes.
                validsendwords();
                break;
            case R.id.goback:
                finish();
                break;
        }
    }

    private static final int SDK_PAY_FLAG = 4;
    /**
     * Created on the main thread, so the Alipay result posted from the worker thread is handled
     * here, where views and toasts can be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only a "9000" status confirms the send; every other status just shows a
                        // failure toast and leaves the order unconfirmed.
                        complete_send();
                        CustomToast.INSTANCE.showToast(RedbaoActivity.this,"支付成功");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        CustomToast.INSTANCE.showToast(RedbaoActivity.this,"支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Static and shared; when it is null, complete_send skips the broadcast, the event post and
     * finish(), so the screen stays open after confirmation.
     */
    public static MySocketClient socket;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; onReceiveMsg needs this registration to get the
        // WeChat payment result.
        EventBus.getDefault().register(this);
        int space = (int) getResources().getDimension(R.dimen.dp_30);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(space, 0);

        mScrollRecyclerView.addItemDecoration(spaceItemDecoration);

        mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // One span with horizontal orientation lays the product cards out in a single scrolling
        // row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);


        mScrollRecyclerView.setLayoutManager(layoutManager);

        // The adapter is created before redProduct starts, so that callback's refresh branch is
        // the one taken when the request comes from here.
        adapter = new ChoiceredbaoAdapter(this, lists);

        mScrollRecyclerView.setAdapter(adapter);

        List<String> list = new ArrayList<>();

        // Fills the picker with the strings "1" to "20"; index i holds i+1, so index 9 holds "10".
        for (int i = 1; i < 21; i++) {
            list.add(i + "");
        }

        mScrollPickerView.setLayoutManager(new LinearLayoutManager(this));
        redProduct();
        adapter.setOnItemClickListener(new ChoiceredbaoAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Moves the count picker to a preset index per product type: type 1 to index 9,
                // type 2 to index 11 and type 3 to index 16. Other types leave the picker where it
                // is.
                if (lists.get(position).get("type").equals("1")) {
                    mScrollPickerView.scrollToPosition(9);
                } else if (lists.get(position).get("type").equals("2")) {
                    mScrollPickerView.scrollToPosition(11);
                } else if (lists.get(position).get("type").equals("3")) {
                    mScrollPickerView.scrollToPosition(16);
                }
                // Copies the tapped row's product values into the selection fields and sets
                // "istrue" only on that row, so the highlighted card and the data sent by pay stay
                // in step.
                for (int i = 0; i < lists.size(); i++) {
                    if (i == position) {
                        productId = lists.get(i).get("productId");
                        costMoney = lists.get(i).get("price");
                        envelopeType = lists.get(i).get("typeDesc");
                        totalUiniCoin = lists.get(i).get("productNum");
                    }
                    if (i == position) {
                        lists.get(i).put("istrue", "true");
                    } else {
                        lists.get(i).put("istrue", "false");
                    }


                }
                adapter.notifyDataSetChanged();
            }
        });


        ScrollPickerAdapter mAdapter = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(this)
                .setDataList(list)
                .selectedItemOffset(1)
                .visibleItemNumber(3)
                .setDivideLineColor("#333333")
                .setItemViewProvider(new MyViewProvider1())
                .setOnScrolledListener(view -> {
                    // The count comes from the tag of the view the picker reports, not from a list
                    // index.
                    selectMan = (String) view.getTag();
                })
                .build();

        mScrollPickerView.setAdapter(mAdapter);
        // The filter rejects an inserted text that is exactly one newline, which keeps the message
        // on one line.
        edit_fujian.setFilters(new InputFilter[]{filter});
        edit_fujian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Caps the message at 18 characters by removing the text just inserted. For
                // example, with 18 characters present, typing at the end gives start=18 and
                // count=1, and the result is substring(0,18), back to 18 characters. The setText
                // call fires this listener again, but the length is then at most 18, so it does
                // not loop.
                if (s.length() > 18) {
                    //截取输入正确的数据
                    String str = s.toString();
                    edit_fujian.setText(str.substring(0, start) + str.substring(start + count));
                    //重新设置输入光标
                    edit_fujian.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Waits 100 ms, which gives the picker time to lay out before it moves to index 9. A
        // posted Runnable runs directly and does not pass through handleMessage.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollPickerView.scrollToPosition(9);
            }
        }, 100);
    }


    /**
     * 红包商品列表
     */
    public void redProduct() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceType", 2);
        // GET request with deviceType 2; the response's data array becomes the product rows.
        new UserModel().registerget(this, map, MyApplication.path + "trade-provider/api/order/redProduct", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONArray jsonArray = JSON.parseArray(jsonObject.getString("data"));
                    // An empty array adds no rows and leaves productId empty, so a later pay
                    // attempt stops at its product check.
                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            HashMap<String, String> data = new HashMap<>();
                            data.put("title", jsonArray.getJSONObject(i).getString("title"));
                            data.put("productId", jsonArray.getJSONObject(i).getString("productId"));
                            data.put("productSn", jsonArray.getJSONObject(i).getString("productSn"));
                            data.put("productNum", jsonArray.getJSONObject(i).getString("productNum"));
                            data.put("price", jsonArray.getJSONObject(i).getString("price"));
                            data.put("type", jsonArray.getJSONObject(i).getString("type"));
                            data.put("typeDesc", jsonArray.getJSONObject(i).getString("typeDesc"));
                            // The first product is preselected, both in the fields used by pay and
                            // through its "istrue" flag, so the screen opens with a valid choice.
                            if (i == 0) {
                                productId = jsonArray.getJSONObject(i).getString("productId");
                                costMoney = jsonArray.getJSONObject(i).getString("price");
                                envelopeType = jsonArray.getJSONObject(i).getString("typeDesc");
                                totalUiniCoin = jsonArray.getJSONObject(i).getString("productNum");

                            }
                            if (i == 0) {
                                data.put("istrue", "true");

                            } else {
                                data.put("istrue", "false");
                            }

                            lists.add(data);


                        }
                        // This null branch only matters if the adapter does not exist yet;
                        // otherwise the existing adapter, which shares the same list, is told to
                        // redraw.
                        if (adapter == null) {

                            adapter = new ChoiceredbaoAdapter(RedbaoActivity.this, lists);
                            mScrollRecyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(RedbaoActivity.this,hwMessage.result);
            }

        });

    }

    /**
     * 支付
     */
    private void pay() {
        // Guard against sending before any product has loaded or been chosen.
        if (productId.equals("")) {
            CustomToast.INSTANCE.showToast(RedbaoActivity.this, "请选择商品！");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderType", "3");// 类型
        map.put("payType", payType);// 支付类型 0: 微信 1: 支付宝
        // Channel and user id are read from shared preferences; a missing value is sent as an
        // empty string.
        map.put("source", shared.getSharedPreference("qudao", ""));// 渠道
        map.put("productId", productId);// 商品id
        map.put("receiveUid", shared.getSharedPreference("uid", ""));// uini id
        map.put("costMoney", costMoney);// 价格
        map.put("envelopeType", envelopeType);// 红包类型
        map.put("sendWords", sendWords);// 红包附言
        map.put("sumNum", selectMan);// 单个广播数
        map.put("targetUser", targetUser);// 目标用户 1：指紧邻星 ；2：普通广播
        map.put("totalUiniCoin", totalUiniCoin);// uini币数量
        map.put("latitude", MyApplication.lat);// 纬度
        map.put("longitude", MyApplication.lon);// 经度
        map.put("totalUiniCoin", totalUiniCoin);// uini币数量
        // A null value results if the starting Intent carried no fromRedId extra.
        map.put("fromRedId", getIntent().getStringExtra("fromRedId"));


        // Replaces the sendWords put above: the untrimmed field text, or a default greeting when
        // the field is empty.
        if (edit_fujian.getText().toString().equals("")) {
            map.put("sendWords", "发射红包，交个朋友～");
        } else {
            map.put("sendWords", edit_fujian.getText().toString());
        }
        // createRed response: on code 200, data holds redId plus either requestMap for WeChat or
        // body for Alipay, chosen by the current payType.
        new AccountModel().postPay(this, map, MyApplication.path + "trade-provider/api/order/createRed", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());

                if (jsonObject.getString("code").equals("200")) {
                 // The WeChat result is not handled in this callback; the send is confirmed later
                 // when onReceiveMsg gets an EventMessage of type 0.
                 if(payType.equals("0")){
                    JSONObject objectAction = jsonObject.getJSONObject("data");
                    redid= objectAction.getString("redId");
                    PayInfo payInfo = objectAction.getObject("requestMap", PayInfo.class);
                    // 调起微信支付
                    WXApiHelper.get().doWxPay(payInfo);
                 }else {
                        JSONObject objectAction = jsonObject.getJSONObject("data");
                        redid= objectAction.getString("redId");
                        String Application= objectAction.getString("body");
                        aliPay(Application);
                 }
                } else {
                    CustomToast.INSTANCE.showToast(RedbaoActivity.this,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(RedbaoActivity.this,hwMessage.result);
            }

        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sendredbao;

    }

    /**
     * Alipay's AuthTask.authV2 blocks until the user finishes, so it runs on a new thread and
     * hands its result map back through mHandler tagged SDK_PAY_FLAG.
     */
    public void aliPay(String Application) {
        final String orderInfo = Application;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask alipay = new AuthTask(RedbaoActivity.this);
                Map<String, String> result = alipay.authV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    public void complete_send() {
        Map<String, Object> map = new HashMap<>();

        map.put("redId", redid);// 红包id
        // PUT request with the redId from the order; it reports that payment is done so the
        // envelope can go out.
        new UserModel().registerput(this, map, MyApplication.path + "user-provider/api/user/uini-red-envelope/complete-send", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    // On success this clears the app cache and closes UiniredbaoActivity if that
                    // screen is still open.
                    CacheUtil.clearAllCache(RedbaoActivity.this);
                    if (UiniredbaoActivity.instance != null) {
                        UiniredbaoActivity.instance.finish();
                    }
                    if (socket != null) {
                        // Builds the broadcast JSON by hand with requestType 2, the envelope id,
                        // the sender uid, the coordinates and a "city-district" station string,
                        // and ends it with a newline.
                        socket.sendMessage("{" + "\"requestType\":2" + ","
                                + "\"redId\":\"" + redid + "\","
                                + "\"uid\":\"" + shared.getSharedPreference("uid", "") + "\","
                                + "\"msg\":\"" + "红包弹幕" + "\","
                                + "\"longitude\":\"" + MyApplication.lon + "\","
                                + "\"latitude\":\"" + MyApplication.lat + "\","
                                + "\"releaseStation\":\"" + MyApplication.city + "-" + MyApplication.district + "\"" + "}" + "\n");
                        // The MsgEvent with code "6" carries envelopeType to other subscribers
                        // before this screen closes.
                        EventBus.getDefault().post(new MsgEvent("6",envelopeType));
                        finish();
                    }
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(RedbaoActivity.this,hwMessage.result);
            }

        });

    }

    /**
     * Returning "" drops an insertion that is only a newline; returning null keeps any other input
     * unchanged.
     */
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    /**
     * 校验红包附言
     */
    public void validsendwords() {
        Map<String, Object> map = new HashMap<>();
        // Trims the message and falls back to the same default greeting pay uses when the trimmed
        // text is empty.
        if (edit_fujian.getText().toString().trim().equals("")) {
            map.put("sendWords", "发射红包，交个朋友～");
        } else {
            map.put("sendWords", edit_fujian.getText().toString().trim());
        }
        new UserModel().registerpost(RedbaoActivity.this, map, MyApplication.path + "user-provider/api/user/uini-red-envelope/valid-send-words", new ViewCallback() {
            @Override
            public void success(Object result) {

                JSONObject jsonObject = JSON.parseObject(result.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    // The server answers with data "true" when the message is allowed; any other
                    // value blocks sending with a sensitive-content toast.
                    if (jsonObject.getString("data").equals("true")) {
                        pay();
                    } else {
                        CustomToast.INSTANCE.showToast(RedbaoActivity.this,"红包附言过于敏感，无法发送");
                    }
                } else {
                    CustomToast.INSTANCE.showToast(RedbaoActivity.this,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

                CustomToast.INSTANCE.showToast(RedbaoActivity.this,hwMessage.result);
            }

        });
    }


    /**
     * EventBus接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage event) {
        // Type 0 means the payment succeeded and triggers the same confirmation as the Alipay
        // "9000" path; every other type is shown as a failure.
        if (event.getType() == 0) {
            complete_send();
            CustomToast.INSTANCE.showToast(RedbaoActivity.this,"支付成功");
        } else {
            CustomToast.INSTANCE.showToast(RedbaoActivity.this,"支付失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering payment events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
