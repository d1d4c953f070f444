/*
 * Shows the signed-in user's name, avatar and membership expiry, and sells membership through a
 * bottom popup that pays by WeChat or Alipay. init registers for EventBus and calls getDate, whose
 * reply sets kaitong and the header texts. Tapping tv_state or tv_bt runs getList, which fills
 * list, preselects its first product and only then builds the popup with initPopwindow. The
 * popup's button calls pay, which creates an order with the current id and payType and hands the
 * reply to the WeChat helper or to aliPay. Alipay results come back through mHandler and WeChat
 * results through onReceiveMsg, and both refresh the expiry with getDate on success.
 */
package com.torsavel.uini.Activity.myaccount;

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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;
import com.torsavel.uini.Activity.myaccount.adapter.VipAdapter;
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
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.GlideImageLoader;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.WXApiHelper;
import com.torsavel.uini.View.GridSpaceItemDecoration;
import com.torsavel.uini.bean.PayInfo;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.bean.VipBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseActivity {
    @BindView(R.id.rl1)
    RelativeLayout rl;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_bt)
    TextView tv_bt;
    /**
     * Filled from the launching intent's "date" extra by VipActivity$$ARouter$$Autowired.
     */
    String date;
    private PopupWindow popupWindow;
    private boolean isPop = false;
    /**
     * Product id of the selected plan, where 0 means none chosen and makes pay stop with a toast;
     * getList sets it to the first product and setSelect changes it.
     */
    private int id = 0;
    /**
     * 0 means WeChat and 1 means Alipay; it is sent to the order endpoint and also decides how pay
     * reads the reply.
     */
    private int payType = 0;
    private SharedPreferencesHelper shared;
    /**
     * 0 when getDate found no expiry date and 1 when it found one; initPopwindow reads it to label
     * the popup button as opening or renewing.
     */
    private int kaitong=0;
    /**
     * Shown by the popup's pay button and dismissed in both of pay's callbacks.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        loadingDialog=new LoadingDialog(VipActivity.this);
        // Registration lets onReceiveMsg get the WeChat payment result; onDestroy undoes it.
        EventBus.getDefault().register(this);
        shared = new SharedPreferencesHelper(this, "uini");
        // Name and avatar come from the "uini" preferences, with an empty string as the default
        // when the key is missing.
        tv_name.setText(shared.getSharedPreference("nickname", "").toString());
        Glide.with(this).load(shared.getSharedPreference("avatar", "").toString()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv_head);

        // The reply arrives asynchronously, so kaitong stays 0 and the header keeps its layout
        // texts until it does.
        getDate();
    }
    /**
     * The adapter is built on this same list, so selection flags changed by setSelect show after
     * notifyDataSetChanged.
     */
    private List<VipBean>list=new ArrayList<>();
    /**
     * Fetches the VIP products and, on code 200 with a non-empty data array, replaces list, marks
     * item 0 selected with its productId in id, and opens the popup. An empty array leaves list
     * cleared and shows no popup, and a non-200 code or a failure shows the server message as a
     * toast.
     */
    private void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType ", "2");
        AccountModel model = new AccountModel();
        model.getUiniBiList(this, null, MyApplication.path + "trade-provider/api/order/vipProduct", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsObj = JSON.parseObject(o.toString());
                if (jsObj.getString("code").equals("200")) {
                    list.clear();
                    JSONArray array = jsObj.getJSONArray("data");
                    if (array != null && array.size() > 0) {
                        for (int a = 0; a < array.size(); a++) {
                            VipBean bean = array.getObject(a, VipBean.class);
                            list.add(bean);
                        }
                      // The first plan is preselected so pay has a product id even if the user
                      // taps no plan.
                      id=list.get(0).getProductId();
                        list.get(0).setSelect(true);
                        // The popup is built anew on each successful fetch, and popupWindow then
                        // points at the new window.
                        initPopwindow();

                    }
                }else {
                    CustomToast.INSTANCE.showToast(VipActivity.this,jsObj.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(VipActivity.this,error.result);
            }
        });
    }

    /**
     * tv_state and tv_bt both lead to getList, and only when AppUtil.isFastClick returns true.
     */
    @OnClick({R.id.title_close, R.id.title_right, R.id.tv_state, R.id.tv_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_close:
                finish();
                break;
            case R.id.title_right:
                ARouter.getInstance().build("/myaccount/viphis").navigation();
                break;
            case R.id.tv_state:
                if(AppUtil.isFastClick()) {
                    getList();
                }
                break;
            case R.id.tv_bt:
                if(AppUtil.isFastClick()) {
                    getList();
                }
                break;
        }
    }

    /**
     * Created with the activity's thread, so the Alipay result sent from aliPay's worker thread is
     * handled where views can be touched. On success it refreshes the expiry, closes the popup and
     * posts InfoRushEvent; any other status only shows a failure toast.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that AuthTask.authV2 returned in aliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                       Log.e("zjali1",""+resultStatus);
                        CustomToast.INSTANCE.showToast(VipActivity.this,"支付成功");
                        getDate();
                        popupWindow.dismiss();
                        EventBus.getDefault().post(new InfoRushEvent());
                    } else {
                       Log.e("zjali2",""+resultStatus);
                        CustomToast.INSTANCE.showToast(VipActivity.this,"支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Tag that aliPay puts in msg.what so mHandler knows the message carries an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Builds and shows the bottom purchase popup over rl: a banner of eight fixed images, a
     * three-column grid of list, WeChat and Alipay choice icons, and a buy button. It must run
     * after list is filled and id is set, as getList does. The window behind is dimmed to 0.7
     * while the popup shows and restored to 1 on any dismiss.
     */
    private void initPopwindow() {
        // Each new popup starts with WeChat as the payment method.
        payType = 0;
        List<Integer>pic=new ArrayList<>();
        pic.add(R.drawable.vip1);
        pic.add(R.drawable.vip2);
        pic.add(R.drawable.vip3);
        pic.add(R.drawable.vip4);
        pic.add(R.drawable.vip5);
        pic.add(R.drawable.vip6);
        pic.add(R.drawable.vip7);
        pic.add(R.drawable.vip8);
        LayoutInflater inflater2 = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View menuView = inflater2.inflate(R.layout.pop_pay_vip, null);
        RecyclerView rv = menuView.findViewById(R.id.rv);
        TextView tv_bt = menuView.findViewById(R.id.tv_bt);
        ImageView iv_bt_we = menuView.findViewById(R.id.iv_bt_wechat);
        ImageView iv_bt_al = menuView.findViewById(R.id.iv_bt_ali);
        ImageView iv_close=menuView.findViewById(R.id.close);
        Banner banner = menuView.findViewById(R.id.banner);
        VipAdapter vipAdapter=new VipAdapter(this,list);
        menuView.setFocusable(true);
        menuView.setFocusableInTouchMode(true);
        // The last argument makes the window focusable, so it receives the back key handled below
        // and a touch outside closes it.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // The dismiss listener above resets this, so every way of closing the popup restores the
        // window.
        backgroundAlpha(0.7f);
        menuView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // kaitong comes from the last getDate reply: 0 gives the open-membership label and
        // anything else the renew label.
        if(kaitong==0){
            tv_bt.setText("开通会员");
        }else{
            tv_bt.setText("会员续费");
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.update(pic);
        vipAdapter.setOnItemClickListener(new VipAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // setSelect moves the selection flag and id to the tapped plan, and the full
                // refresh redraws both the old and the new item.
                setSelect(position);
                vipAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
        rv.setLayoutManager(new GridLayoutManager(this,3));
        rv.setAdapter(vipAdapter);
      rv.addItemDecoration(new GridSpaceItemDecoration(3,100,10));
        popupWindow.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The loading dialog is shown here and closed in pay's callbacks.
        tv_bt.setOnClickListener(v -> {
            loadingDialog.show();
            pay();
        });
        iv_bt_we.setOnClickListener(v->{
            payType=0;
            iv_bt_we.setImageResource(R.drawable.istrue);
            iv_bt_al.setImageResource(R.drawable.iv_unselect);
        });
        iv_bt_al.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType=1;
                iv_bt_we.setImageResource(R.drawable.iv_unselect);
                iv_bt_al.setImageResource(R.drawable.istrue);
            }
        });
    }

    /**
     * Posts an order with orderType 1, the chosen payType and product id, the "qudao" preference
     * as source and the user's own uid as receiver. On code 200 the reply's data is read by
     * payType: for 0 its requestMap object is mapped to PayInfo for the WeChat helper, whose
     * result returns through onReceiveMsg; for 1 its body string goes to aliPay. Any other reply
     * only closes the loading dialog.
     */
    private void pay() {
        // id stays 0 only when no product was ever selected.
        if(id==0){
            CustomToast.INSTANCE.showToast(this,"请选择商品！");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", "1");
        params.put("payType", payType);
        params.put("productId", id);
        params.put("source", shared.getSharedPreference("qudao",""));
        params.put("receiveUid", shared.getSharedPreference("uid",""));
        AccountModel model = new AccountModel();
        model.postPay(this, params, MyApplication.path + "trade-provider/api/order/create", new ViewCallback() {
            @Override
            public void success(Object o) {
                loadingDialog.dismiss();
                JSONObject jsObj = JSON.parseObject(o.toString());
                if (jsObj.getString("code").equals("200")) {
                  if(payType==0){
                      PayInfo payInfo=jsObj.getJSONObject("data").getObject("requestMap", PayInfo.class);
                      WXApiHelper.get().doWxPay(payInfo);
                  }else{
                      String payInfo=jsObj.getJSONObject("data").getString("body");
                      aliPay(payInfo);
                  }
                }
            }

            @Override
            public void fail(HwMessage error) {
                loadingDialog.dismiss();
            }
        });

    }
    /**
     * Marks only the item at position as selected and copies its productId into id; a position
     * outside list clears every flag and leaves id unchanged. Example: with three plans and
     * position 2, items 0 and 1 become unselected and id takes item 2's productId.
     */
    public void setSelect(int position) {
        for (int a = 0; a < list.size(); a++) {
            if (a == position) {
                list.get(a).setSelect(true);
                id=list.get(a).getProductId();
            } else {
                list.get(a).setSelect(false);
            }
        }
    }
    /**
     * Runs the Alipay call on a new thread so the activity's thread isn't held while authV2 waits
     * for its result, then sends the result map to mHandler tagged SDK_PAY_FLAG.
     */
    public void aliPay(String info) {
        final String authInfo = info;
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(VipActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
    /**
     * Receives the WeChat payment outcome on the main thread. Type 0 is treated as success and
     * follows mHandler's success path; any other type shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage event) {
        if (event.getType() == 0) {
            popupWindow.dismiss();
            CustomToast.INSTANCE.showToast(this,"支付成功");
            EventBus.getDefault().post(new InfoRushEvent());
            getDate();
        }else{
            CustomToast.INSTANCE.showToast(this,"支付失败");

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Reads the membership expiry. An empty data string means no membership and shows the open
     * state with kaitong 0; otherwise the date is shown in tv_content, the VIP badge appears and
     * kaitong becomes 1. Non-200 replies and failures change nothing.
     */
    public void getDate() {
        UserModel model = new UserModel();
        model.registerget(this, null, MyApplication.path + "user-provider/api/member/recharge/expire", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsObj = JSON.parseObject(o.toString());
                if (jsObj.getString("code").equals("200")) {
                 if(jsObj.getString("data").isEmpty()){
                     tv_state.setText("开通");
                     tv_content.setText("非会员用户，开通会员受欢迎提升100%");
                     iv_vip.setVisibility(View.GONE);
                     tv_bt.setText("开通会员");
                     kaitong=0;
                 }else{
                     tv_state.setVisibility(View.GONE);
                     tv_state.setText("续费");
                     tv_content.setText("VIP会员 "+jsObj.getString("data")+" 到期");
                     iv_vip.setVisibility(View.VISIBLE);
                     tv_bt.setText("会员续费");
                     kaitong=1;
                 }
                }
            }

            @Override
            public void fail(HwMessage error) {

            }
        });
    }

}
