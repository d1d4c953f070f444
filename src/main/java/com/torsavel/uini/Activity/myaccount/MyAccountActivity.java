/*
 * Shows the user's coin balances, a promotional banner, an invite-code entry and a coin recharge
 * flow paid through WeChat or Alipay. init sends three independent requests: getData for balances,
 * getCode for invite state and getBanners for banners. Each request's callback fills its own views.
 * The purchase path runs from getList, which fills list and preselects the first product, to
 * initPopwindow, which shows the product grid. setSelect then changes id, and pay creates an order
 * with id and payType and hands it to WXApiHelper or aliPay. Alipay results come back through
 * mHandler and WeChat results through an EventBus EventMessage; both success paths call getData
 * and post InfoRushEvent. EventBus registration in init must stay paired with the unregister in
 * onDestroy.
 */
package com.torsavel.uini.Activity.myaccount;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.torsavel.uini.Activity.HepaiActivity;
import com.torsavel.uini.Activity.UiniMapActivity;
import com.torsavel.uini.Activity.myaccount.adapter.AccountAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Model.AccountModel;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CacheUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.GlideImageLoader;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.WXApiHelper;
import com.torsavel.uini.View.GridSpaceItemDecoration;
import com.torsavel.uini.bean.PayInfo;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.bean.UiniBiBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fields shared and getStatusBarHeight are used here without being declared, so they are
 * inherited from BaseActivity, which also calls init and getLayoutId.
 */
public class MyAccountActivity extends BaseActivity {

    /**
     * These three labels are filled by getData: tv_give from giveNum, tv_person from rechargeNum
     * and tv_total from totalNum.
     */
    @BindView(R.id.tv_give)
    TextView tv_give;

    @BindView(R.id.tv_total)
    TextView tv_total;

    @BindView(R.id.tv_person)
    TextView tv_person;

    @BindView(R.id.iv_invite)
    ImageView iv_invite;

    @BindView(R.id.banner1)
    Banner banner;

    /**
     * rl is the anchor for both recharge popups, the one from PopWindowUtil and the one built in
     * initPopwindow.
     */
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * rl_one is the invite-code row; getCode shows it only when the server state is 0, and sendNum
     * hides it after a code is accepted.
     */
    @BindView(R.id.rl_one)
    RelativeLayout rl_one;

    /**
     * init gives this layout a top margin equal to getStatusBarHeight.
     */
    @BindView(R.id.autorela)
    AutoRelativeLayout autorell;


    /**
     * All listed ids share this handler, which dispatches on view.getId(); an id not in the switch
     * does nothing.
     */
    @OnClick({R.id.tv_chongzhi, R.id.title_close, R.id.title_right, R.id.tv_account, R.id.tv_bt, R.id.iv_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_close:
                finish();
                break;
            case R.id.title_right:
                // The help page opens only when AppUtil.isFastClick() returns true for this click.
                if (AppUtil.isFastClick()) {

                    ARouter.getInstance()
                            .build("/setting/wb")
                            .withString("url", MyApplication.uinibi)
                            .withString("title", "Uini币须知")
                            .navigation();
                }

                break;
            case R.id.tv_account:
                ARouter.getInstance()
                        .build("/myaccount/bill")
                        .navigation();
                break;
            case R.id.tv_bt:
                // This is the screen's own tv_bt; the invite dialog has a separate tv_bt that
                // submits the code.
                showDialog();
                break;
            case R.id.tv_chongzhi:
                // PopWindowUtil receives rl as the anchor and mHandler, the same handler that
                // processes SDK_PAY_FLAG results from aliPay.
                PopWindowUtil.getInstance(MyAccountActivity.this).showUiniPop(rl, mHandler);
                break;
            case R.id.iv_invite:

                ARouter.getInstance()
                        .build("/myaccount/invite")
                        .navigation();
                break;
        }
    }

    /**
     * A value of 0 means no product is chosen, and pay refuses to create an order then. getList
     * sets it to the first product and setSelect updates it.
     */
    private int id = 0;//商品id
    /**
     * In pay, 0 takes the WeChat branch (requestMap to WXApiHelper) and any other value takes the
     * Alipay branch (body to aliPay); the popup's icons set 0 or 1.
     */
    private int payType = 0;
    /**
     * Holds the raw banner JSON array from getBanners so that a banner click can look up bannerType
     * by the same position index used to build the image list.
     */
    private String bannerarray = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        // The top margin pushes autorell down by the status bar height; the params replace
        // whatever the layout file declared.
        AutoLinearLayout.LayoutParams linearParams = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, getStatusBarHeight(this), 0, 0);

        autorell.setLayoutParams(linearParams);
        // Registration must happen before any payment can finish, because WeChat results arrive as
        // an EventMessage to onReceiveMsg.
        EventBus.getDefault().register(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Created before the requests start, because the banner map path, mapsetting and pay all
        // show or dismiss this dialog.
        loadingDialog = new LoadingDialog(MyAccountActivity.this);
        // These three calls are asynchronous and independent, so their callbacks may run in any
        // order.
        getData();
        getCode();
        getBanners();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position matches an entry in bannerarray because getBanners built bannerList
                // in the same order from the same array.
                String bannerType = JSON.parseArray(bannerarray).getJSONObject(position).getString("bannerType");
                switch (bannerType) {
                    case "1":
                        //:跳转uini地图
                        CacheUtil.clearAllCache(MyAccountActivity.this);
                        CacheUtil.clear(MyAccountActivity.this);
                        // Without fine location permission, nothing is requested here;
                        // dialog_loction only offers a shortcut to the app's system settings.
                        if (ContextCompat.checkSelfPermission(MyAccountActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            dialog_loction();
                        } else {
                            String anonymousOnline = String.valueOf(shared.getSharedPreference("anonymousOnline", ""));
                            String closePosition = String.valueOf(shared.getSharedPreference("closePosition", ""));
                            // The map opens directly only when both preferences are exactly "0".
                            // For example, anonymousOnline "1" with closePosition "0", or a
                            // missing key read as "", goes through mapsetting first.
                            if (anonymousOnline.equals("0") && closePosition.equals("0")) {
                                loadingDialog.loading();
                                Intent intent = new Intent();
                                intent.setClass(MyAccountActivity.this, UiniMapActivity.class);
                                intent.putExtra("uid", "");
                                startActivity(intent);
                                // Dismissed right after startActivity because this branch has no
                                // asynchronous work.
                                loadingDialog.dismiss();
                            } else {
                                loadingDialog.loading();
                                // The loading dialog stays up until mapsetting's success or fail
                                // callback dismisses it.
                                mapsetting();
                            }
                        }
                        break;
                    case "2":
                        //:跳转和拍页面
                        Intent intent = new Intent();
                        intent.setClass(MyAccountActivity.this, HepaiActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Sends anonymousOnline and closePosition as 0 with the stored uid through registerputjson. On
     * code "200" it writes both preferences as "0", so the next banner click opens the map without
     * a request, and then starts UiniMapActivity. Otherwise it shows the server message.
     */
    public void mapsetting() {
        String url = MyApplication.path + "user-provider/api/uini/map/setting-update";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("anonymousOnline", 0);
        jsonObject.put("closePosition", 0);
        jsonObject.put("userId", shared.getSharedPreference("uid", ""));

        new UserModel().registerputjson(this, jsonObject.toString(), url, new ViewCallback() {
            @Override
            public void success(Object message) {
                JSONObject jb = JSON.parseObject(message.toString());
                // String.valueOf turns a missing code into the text "null", so the comparison
                // fails instead of throwing.
                if (String.valueOf(jb.getString("code")).equals("200")) {
                    shared.put("anonymousOnline", "0");
                    shared.put("closePosition", "0");
                    Intent intent = new Intent();
                    intent.setClass(MyAccountActivity.this, UiniMapActivity.class);
                    intent.putExtra("uid", "");
                    startActivity(intent);
                } else {
                    CustomToast.INSTANCE.showToast(MyAccountActivity.this, jb.getString("message"));
                }
                // Dismissed after both the success and the error branch so the spinner never
                // outlives the reply.
                loadingDialog.dismiss();
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(MyAccountActivity.this, message.result);
                loadingDialog.dismiss();
            }
        });
    }

    private LocationManager locationManager;

    /**
     * Builds a location-permission prompt: text_hl only closes it, while setting opens this app's
     * system details page and then closes it.
     */
    public void dialog_loction() {
        Dialog dialog = new Dialog(MyAccountActivity.this, R.style.Tips);
        View inflate = LayoutInflater.from(MyAccountActivity.this).inflate(R.layout.dialog_location, null);
        TextView text_hl = inflate.findViewById(R.id.text_hl);
        TextView setting = inflate.findViewById(R.id.setting);
        dialog.setContentView(inflate);
        dialog.show();
        text_hl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action string is the one behind
                // Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the package: URI selects this
                // app's own page.
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(localIntent);
                dialog.dismiss();
            }
        });

    }

    private LoadingDialog loadingDialog;

    /**
     * Requests the banner list with type 2 and feeds its bannerImg URLs to the Banner widget
     * through GlideImageLoader.
     */
    private void getBanners() {
        String url = MyApplication.path + "user-provider/api/uini/banner/list";
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        new UserModel().registerget(this, params, url, new ViewCallback() {
            @Override
            public void success(Object message) {
                JSONObject jb = JSON.parseObject(message.toString());
                if (String.valueOf(jb.getString("code")).equals("200")) {
                    JSONArray data = JSON.parseArray(jb.getString("data"));
                    // An empty list leaves both the banner and bannerarray unchanged, so clicks
                    // keep using the previous data.
                    if (data.size() > 0) {
                        // The raw string is stored rather than the parsed array, so the click
                        // listener parses it again on each click.
                        bannerarray = jb.getString("data");
                        List<String> bannerList = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            bannerList.add(data.getJSONObject(i).getString("bannerImg"));
                        }
                        //设置图片加载器
                        banner.setImageLoader(new GlideImageLoader());
                        //设置图片集合
                        banner.update(bannerList);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(MyAccountActivity.this, jb.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(MyAccountActivity.this, message.result);
            }
        });
    }

    /**
     * Refreshes the three balance labels. It runs at start, after an invite code is accepted and
     * after either payment succeeds; a failed request changes nothing.
     */
    private void getData() {
        String url = MyApplication.path + "trade-provider/api/user/coin/coinIndex";
        new AccountModel().accountGet(this, null, url, new ViewCallback() {
            @Override
            public void success(Object message) {
                JSONObject jb = JSON.parseObject(message.toString());
                if (jb.getString("code").equals("200")) {
                    JSONObject data = jb.getJSONObject("data");
                    tv_give.setText(data.getString("giveNum"));
                    tv_person.setText(data.getString("rechargeNum"));
                    tv_total.setText(data.getString("totalNum"));
                } else {
                    CustomToast.INSTANCE.showToast(MyAccountActivity.this, jb.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

    private void getCode() {
        String url = MyApplication.path + "user-provider/api/invite/inviteState";
        new UserModel().registerget(this, null, url, new ViewCallback() {
            @Override
            public void success(Object message) {
                JSONObject jb = JSON.parseObject(message.toString());
                // Only a reply with code "200" touches rl_one; any other reply or a failure leaves
                // it as it is.
                if (jb.getString("code").equals("200")) {
                    Integer state = jb.getInteger("data");
                    // A state of 0 shows the invite row, and every other value hides it.
                    if (state == 0) {
                        rl_one.setVisibility(View.VISIBLE);
                    } else {
                        rl_one.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }


    /**
     * Submits the typed code as the uiniNo parameter. On success it reloads balances, closes the
     * dialog passed in and hides rl_one. On an error reply the dialog stays open so the code can
     * be edited.
     */
    private void sendNum(String uniNo, Dialog dialog) {
        String url = MyApplication.path + "user-provider/api/invite/invite";
        Map<String, Object> params = new HashMap<>();
        params.put("uiniNo", uniNo);
        new UserModel().registerget(this, params, url, new ViewCallback() {
            @Override
            public void success(Object message) {
                JSONObject jb = JSON.parseObject(message.toString());
                if (jb.getString("code").equals("200")) {
                    CustomToast.INSTANCE.showToast(MyAccountActivity.this, "填写成功");
                    getData();
                    dialog.dismiss();
                    rl_one.setVisibility(View.GONE);
                } else {
                    CustomToast.INSTANCE.showToast(MyAccountActivity.this, jb.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(MyAccountActivity.this, message.result);
            }
        });
    }

    /**
     * The same list instance is handed to AccountAdapter, so setSelect's changes show after
     * notifyDataSetChanged.
     */
    private List<UiniBiBean> list = new ArrayList<>();

    /**
     * Rebuilds list from the coin products on each call, marks the first as selected and copies
     * its product id into id before building the popup. If the data is empty or null, the list
     * stays cleared, no popup appears and id keeps its old value.
     */
    private void getList() {
        String url = MyApplication.path + "trade-provider/api/order/coinProduct";
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType ", "2");
        new AccountModel().getUiniBiList(this, params, url, new ViewCallback() {
            @Override
            public void success(Object message) {
                JSONObject jb = JSON.parseObject(message.toString());
                if (jb.getString("code").equals("200")) {
                    list.clear();
                    JSONArray data = jb.getJSONArray("data");
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            // Each array element is serialised back to a string and parsed into a
                            // UiniBiBean so fastjson maps the fields by name.
                            UiniBiBean uiniBiBean = JSON.parseObject(data.getJSONObject(i).toJSONString(), UiniBiBean.class);
                            list.add(uiniBiBean);
                        }
                        list.get(0).setSelect(true);
                        id = list.get(0).getProductId();
                        initPopwindow();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(MyAccountActivity.this, jb.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(MyAccountActivity.this, message.result);
            }
        });
    }


    //邀请码输入弹窗
    public void showDialog() {
        // The dialog is local, so its listeners capture it directly; sendNum receives it so it can
        // close it only after a successful reply.
        Dialog dialog = new Dialog(MyAccountActivity.this, R.style.Tips);
        View inflate = LayoutInflater.from(MyAccountActivity.this).inflate(R.layout.dialog_yaoqingma, null);
        EditText et = inflate.findViewById(R.id.et);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        TextView tv_bt = inflate.findViewById(R.id.tv_bt);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed before checking, so "   " is rejected like an empty field,
                // and the trimmed text is what gets sent.
                if (et.getText().toString().trim().isEmpty()) {
                    CustomToast.INSTANCE.showToast(MyAccountActivity.this, "邀请码不能为空");
                } else {
                    sendNum(et.getText().toString().trim(), dialog);
                }
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
    }

    //邀请码提示
    public void showTip() {
        // Shows the dialog_tip layout with no listeners attached, so it closes only through the
        // Dialog's default behaviour.
        Dialog dialog = new Dialog(MyAccountActivity.this, R.style.Tips);
        View inflate = LayoutInflater.from(MyAccountActivity.this).inflate(R.layout.dialog_tip, null);
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * Kept as a field so the back-key listener can dismiss the window that initPopwindow created
     * most recently.
     */
    private PopupWindow popupWindow;

    //充值弹框
    private void initPopwindow() {
        // Each new popup starts with payType 0, so a previous Alipay choice does not carry over.
        payType = 0;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.pop_pay, null);
        RecyclerView rv = inflate.findViewById(R.id.rv);
        TextView tv_bt = inflate.findViewById(R.id.tv_bt);
        ImageView iv_bt_wechat = inflate.findViewById(R.id.iv_bt_wechat);
        ImageView iv_bt_ali = inflate.findViewById(R.id.iv_bt_ali);
        //创建Adapter对象
        AccountAdapter adapter = new AccountAdapter(this, list);
        //调节弹框样式
        //设置可以获得焦点
        inflate.setFocusable(true);
        //设置可以触屏
        inflate.setFocusableInTouchMode(true);
        //开始创建弹框，高度包裹布局内容
        popupWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置弹框可以获得焦点
        popupWindow.setFocusable(true);
        //设置弹框外部不可点击
        popupWindow.setOutsideTouchable(false);
        // Restores full opacity on every dismissal, undoing the backgroundAlpha(0.7f) applied just
        // before the window is shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //设置弹框进场弹出动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        //退出键
        inflate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The content view is focusable, so the back key reaches this listener; returning
                // true consumes it after closing the popup.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        //设置图标监听
        adapter.setOnItemClickListener(new AccountAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // setSelect updates the flags and id first; notifyDataSetChanged then redraws
                // every cell so only one shows as selected.
                setSelect(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });

        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new GridSpaceItemDecoration(3, 100, 10));
        popupWindow.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is dismissed in pay's request callbacks.
                loadingDialog.show();
                pay();
            }
        });

        iv_bt_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat and Alipay icons are toggled together, so exactly one shows istrue and
                // matches payType.
                payType = 0;
                iv_bt_wechat.setImageResource(R.drawable.istrue);
                iv_bt_ali.setImageResource(R.drawable.iv_unselect);
            }
        });

        iv_bt_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                iv_bt_wechat.setImageResource(R.drawable.iv_unselect);
                iv_bt_ali.setImageResource(R.drawable.istrue);
            }
        });

    }

    /**
     * Creates an order of type "2" for the selected product. For example, with id 5 and payType 1
     * it posts productId 5 and payType 1, and on code "200" it passes data.body to aliPay.
     */
    private void pay() {
        if (id == 0) {
            CustomToast.INSTANCE.showToast(MyAccountActivity.this, "请选择商品！");
        } else {
            String url = MyApplication.path + "trade-provider/api/order/create";
            Map<String, Object> params = new HashMap<>();
            params.put("orderType", "2");
            params.put("payType", payType);
            params.put("productId", id);
            // Missing qudao or uid preferences are sent as empty strings; receiveUid is always the
            // current user's stored uid.
            params.put("source", shared.getSharedPreference("qudao", ""));
            params.put("receiveUid", shared.getSharedPreference("uid", ""));
            new AccountModel().postPay(this, params, url, new ViewCallback() {
                @Override
                public void success(Object message) {
                    loadingDialog.dismiss();
                    JSONObject jb = JSON.parseObject(message.toString());
                    if (jb.getString("code").equals("200")) {
                        if (payType == 0) {
                            // For WeChat, data.requestMap is mapped onto PayInfo and handed to
                            // WXApiHelper; the outcome returns later as an EventMessage.
                            PayInfo payInfo = jb.getJSONObject("data").getObject("requestMap", PayInfo.class);
                            //将微信参数传入微信封装类
                            WXApiHelper.get().doWxPay(payInfo);
                        } else {
                            // For Alipay, data.body becomes the authInfo string for the SDK call.
                            String str = jb.getJSONObject("data").getString("body");
                            aliPay(str);
                        }
                    } else {
                        CustomToast.INSTANCE.showToast(MyAccountActivity.this, jb.getString("message"));
                    }
                }

                @Override
                public void fail(HwMessage message) {
                    loadingDialog.dismiss();
                    CustomToast.INSTANCE.showToast(MyAccountActivity.this, message.result);
                }
            });
        }
    }

    /**
     * Marks exactly one item as selected and copies its product id into id. For a list of three
     * and position 1, the flags become false, true, false and id takes item 1's id. A position
     * outside the list clears every flag and leaves id unchanged.
     */
    public void setSelect(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setSelect(true);
                id = list.get(i).getProductId();
            } else {
                list.get(i).setSelect(false);
            }
        }
    }

    /**
     * This is the what code that aliPay puts on its result Message and mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;

    //支付宝支付
    public void aliPay(final String authInfo) {
        // The SDK call runs on a new thread, and its result map is posted to mHandler. That
        // handler was created on the activity's construction thread, so the UI work in
        // handleMessage runs there instead of on the worker.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(MyAccountActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread authThread = new Thread(payRunnable);
        authThread.start();
    }

    /**
     * 支付宝支付回执Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The unchecked cast is valid because aliPay's runnable only posts the Map
                    // returned by authV2 under SDK_PAY_FLAG.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        CustomToast.INSTANCE.showToast(MyAccountActivity.this, "支付成功");
                        // The success path matches onReceiveMsg: it reloads balances, closes
                        // PopWindowUtil's popup and posts InfoRushEvent for other subscribers.
                        getData();
                        PopWindowUtil.getInstance(MyAccountActivity.this).diss();
                        EventBus.getDefault().post(new InfoRushEvent());
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        CustomToast.INSTANCE.showToast(MyAccountActivity.this, "支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account;
    }

    /**
     * Receives the WeChat payment result on the main thread. A type of 0 is treated as success and
     * refreshes the same state as the Alipay path; any other type only shows the failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage eventMessage) {

        if (eventMessage.getType() == 0) {
            Log.e("wechat:", "支付成功");
            CustomToast.INSTANCE.showToast(MyAccountActivity.this, "支付成功");
            PopWindowUtil.getInstance(MyAccountActivity.this).diss();
            getData();
            EventBus.getDefault().post(new InfoRushEvent());
        } else {
            Log.e("wechat:", "支付失败");
            CustomToast.INSTANCE.showToast(MyAccountActivity.this, "支付失败");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister matches the register in init, so EventBus stops delivering EventMessage
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        PopWindowUtil.getInstance(MyAccountActivity.this).setNUll();
    }
}
