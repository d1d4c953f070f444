/*
 * Runs a chat-input plugin for the Rong IM conversation extension. It opens a bottom sheet for
 * sending a paid gift or buying a membership for the chat partner, plus a nested coin top-up
 * dialog. onClick records the context, target id and preferences helper. dialog_gift then builds
 * the sheet and starts server fetches for the gift grid, the coin balance and the membership
 * products. Both purchase flows post to the same order-create endpoint and then hand off to WeChat
 * pay or an Alipay task. The Alipay result returns through mHandler, which reads
 * MyApplication.isvip to tell a membership payment from a coin top-up. Static fields let the
 * static gift() refresh the balance and let the handler dismiss dialogs.
 */
package com.torsavel.uini.Rong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.dlong.rep.dlflipviewpage.Adapter.DLGridViewAdapter;
import com.dlong.rep.dlflipviewpage.Adapter.DLViewPagerAdapter;
import com.dlong.rep.dlflipviewpage.bean.DLGridViewBean;
import com.dlong.rep.dlflipviewpage.indicator.CirclePageIndicator;
import com.dlong.rep.dlflipviewpage.utils.DLVPSetting;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.myaccount.adapter.AccountAdapter;
import com.torsavel.uini.Activity.myaccount.adapter.VipAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Model.AccountModel;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.DialogUtil;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.WXApiHelper;
import com.torsavel.uini.View.GridSpaceItemDecoration;
import com.torsavel.uini.bean.PayInfo;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.bean.UiniBiBean;
import com.torsavel.uini.bean.VipBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.picture.tools.ToastUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Several fields are static, so each onClick overwrites the shared context, balance view and
 * dialogs for every instance of this plugin.
 */
public class Giftrong implements IPluginModule {
    /**
     * The chat partner's id, set in onClick. It is the recipient of both the GiftMessage and the
     * GivevipMessage sent from this class.
     */
    private String TargetId = "";
    /**
     * Set on every onClick. The static gift() and the callbacks that take no context parameter
     * read it.
     */
    public static Context context;
    /**
     * The membership payment method: 0 selects WeChat and 1 selects Alipay. dialog_gift resets it
     * to 0 each time, which matches the WeChat icon's starting state.
     */
    private int payTypevip = 0;
    /**
     * dialog1 is the gift and membership sheet, and dialogchongzhi is the coin top-up dialog. They
     * are static so the handler and the static refresh path can reach them.
     */
    public static Dialog dialog1, dialogchongzhi;
    private VipAdapter adapter;
    /**
     * Holds the id of the gift currently selected in the pager, or "" when none is selected. The
     * send button refuses to act while it is empty.
     */
    private String giveUid = "";
    private String giftName = "";
    private String giftImg = "";
    private String giftGif = "";
    private ArrayList<Map<String, Object>> list_gift;
    /**
     * The coin balance view. It is rewritten by both gift methods and by a successful
     * purchaseGift.
     */
    public static TextView num;
    /**
     * The top-up products. getList clears and refills this list, and setSelect sets the selection
     * flags on its items.
     */
    private List<UiniBiBean> listuini = new ArrayList<>();
    /**
     * Product id of the selected top-up item. A value of 0 means nothing is selected, and pay()
     * stops.
     */
    private int iduini = 0;
    /**
     * Created in onClick under the name "uini". It supplies the "uid" and "qudao" values used in
     * requests.
     */
    private SharedPreferencesHelper shared;
    private BlackDao blackDao;
    private DLVPSetting setting;
    /**
     * The top-up payment method, with the same 0/1 meaning as payTypevip. initPopwindow resets it
     * to 0.
     */
    private int payType = 0;
    /**
     * Receives the Alipay result map that aliPay's worker thread posts with what == 1. Handler()
     * with no arguments binds to the looper of the thread that constructs this plugin, so the UI
     * work below runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each pay button sets isvip just before creating its order, so the flag
                    // reflects the most recently pressed pay button. True routes this result to
                    // the membership branch, and false routes it to the coin branch.
                    if (MyApplication.isvip) {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // On success, a GivevipMessage carrying the sender's uid is sent into
                            // the private conversation with TargetId. This lets the partner's chat
                            // show the membership gift. The send callbacks take no action.
                            Conversation.ConversationType conversationType =           Conversation.ConversationType.PRIVATE;
                            MessageContent vipMessage = GivevipMessage.obtain(shared.getSharedPreference("uid","").toString());
                            io.rong.imlib.model.Message vippmsgs = io.rong.imlib.model.Message.obtain(TargetId, conversationType, vipMessage);
                            RongIM.getInstance().sendMessage(vippmsgs, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(io.rong.imlib.model.Message message) {
                                }

                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {


                                }

                                @Override
                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                }
                            });
                            // The sheet may already have been closed by the user, so it is
                            // dismissed only if it still exists and is showing.
                            if (dialog1!=null && dialog1.isShowing()){
                                dialog1.dismiss();
                            }
                        }
                    } else {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // The static gift() re-fetches the gift list only to write the new
                            // coin balance into num. The top-up dialog then closes, and the gift
                            // sheet underneath stays open.
                            gift();
                            dialogchongzhi.dismiss();
                            CustomToast.INSTANCE.showToast(context, "充值成功");
                        } else {
                            CustomToast.INSTANCE.showToast(context, "充值失败");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public Drawable obtainDrawable(Context context) {
        // blackDao is created here from the context passed for drawing the icon, so it exists
        // before any click.
        blackDao=new BlackDao(context);
        Resources res = context.getResources();
        return res.getDrawable(R.drawable.gift_rong);
    }

    @Override
    public String obtainTitle(Context context) {

        return "礼物";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension, int i) {
        // These fields must be set before dialog_gift runs, because the purchase, pay and toast
        // paths all read context, TargetId and shared.
        context = fragment.getContext();
        TargetId = rongExtension.getTargetId();
        shared = new SharedPreferencesHelper(fragment.getContext(), "uini");
        dialog_gift(fragment, rongExtension.getTargetId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Builds and shows the gift and membership sheet, then wires its tabs, selection and buttons.
     * The payment method goes back to WeChat and the gift selection is cleared, so a reopened
     * sheet does not carry over the previous choice.
     */
    public void dialog_gift(Fragment fragment, String targetId) {
        payTypevip=0;
        giveUid="";
        List<DLGridViewBean> list = new ArrayList<>();
        dialog1 = new Dialog(fragment.getContext(), R.style.Tips);
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_gift_vip, null);
        final View vipview = (View) view.findViewById(R.id.vipview);
        final View view1 = (View) view.findViewById(R.id.view1);
        final TextView huiyuan = (TextView) view.findViewById(R.id.huiyuan);
        final TextView gifttext = (TextView) view.findViewById(R.id.gifttext);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        AutoLinearLayout linchongzhi = (AutoLinearLayout) view.findViewById(R.id.chongzhi);
        final AutoRelativeLayout autogift = view.findViewById(R.id.autogift);
        final AutoLinearLayout autolinvip = view.findViewById(R.id.autolinvip);
        final RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        final ImageView wechat = (ImageView) view.findViewById(R.id.iv_bt_wechat);
        final ImageView ali = (ImageView) view.findViewById(R.id.iv_bt_ali);
        TextView bt = (TextView) view.findViewById(R.id.tv_bt);
        AutoRelativeLayout zshu = (AutoRelativeLayout) view.findViewById(R.id.zshu);
        AutoRelativeLayout liwu = (AutoRelativeLayout) view.findViewById(R.id.liwu);
        num = (TextView) view.findViewById(R.id.num);
        TextView zengsong = (TextView) view.findViewById(R.id.zengsong);
        CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        // The membership products are laid out as a three-column grid.
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.addItemDecoration(new GridSpaceItemDecoration(3, 100, 10));
        // Zero decor padding, MATCH_PARENT width and BOTTOM gravity make the dialog a full-width
        // sheet along the bottom edge.
        Window window = dialog1.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.setContentView(view);
        // The sheet is shown before any data arrives. The fetches below fill it asynchronously
        // when their callbacks run.
        dialog1.show();
        // Fills the balance text and the paged gift grid.
        gift(fragment.getContext(), num, viewPager, indicator);

        // getListvip refills listvip in place. The adapter attached below wraps that same list
        // object.
        getListvip(fragment.getContext(), rv);
        // Opens the top-up flow. The product list is fetched first, and the top-up dialog appears
        // only if the server returns at least one product.
        linchongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList(fragment.getContext());
            }
        });
        // Sending needs a selected gift. The chat partner's id becomes the gift's receiver.
        zengsong .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (giveUid.equals("")){
                  CustomToast.INSTANCE.showToast(context, "请先选择礼物");
              }else {
                  purchaseGift(targetId, giveUid, num, dialog1);
              }
            }
        });
        // Switches to the membership tab: its label turns dark (#333333), the gift label greys
        // (#999999), and the gift area is hidden in favour of the membership area. The liwu
        // handler below does the reverse.
        zshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huiyuan.setTextColor(Color.parseColor("#333333"));
                vipview.setVisibility(View.VISIBLE);
                view1.setVisibility(View.GONE);
                gifttext.setTextColor(Color.parseColor("#999999"));
                autogift.setVisibility(View.GONE);
                autolinvip.setVisibility(View.VISIBLE);
            }
        });
        liwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huiyuan.setTextColor(Color.parseColor("#999999"));
                gifttext.setTextColor(Color.parseColor("#333333"));
                vipview.setVisibility(View.GONE);
                view1.setVisibility(View.VISIBLE);
                autogift.setVisibility(View.VISIBLE);
                autolinvip.setVisibility(View.GONE);
            }
        });

        // A tap selects one membership product and records its id in id. The whole list is then
        // redrawn so that only one row shows as selected.
        rv.setAdapter(adapter = new VipAdapter(context, listvip));
        adapter.setOnItemClickListener(new VipAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setSelectvip(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The two payment icons act as a radio pair. Each tap stores 0 or 1 in payTypevip and
        // swaps the selected and unselected images.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                payTypevip = 0;
                wechat.setImageResource(R.drawable.istrue);
                ali.setImageResource(R.drawable.iv_unselect);
            }
        });

        ali.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                payTypevip = 1;
                wechat.setImageResource(R.drawable.iv_unselect);
                ali.setImageResource(R.drawable.istrue);
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the order is created, so a later Alipay result in
                // mHandler is handled as a membership purchase.
                MyApplication.isvip=true;
                payType(targetId,fragment.getContext());
            }
        });
    }
    /*
     * 开通会员
     * */
    private void payType(String targetId,Context context) {
        // id is 0 until setSelectvip picks a product, so this blocks an order when no membership
        // product has been chosen.
        if (id == 0) {
            CustomToast.INSTANCE.showToast(context, "请选择商品！");
            return;
        }
        // orderType "1" is the membership order, as opposed to "2" in pay(). receiveUid is the
        // chat partner, so the membership is bought for them. source comes from the stored "qudao"
        // value.
        Map<String, Object> map = new HashMap<>();
        map.put("orderType", "1");
        map.put("payType", payTypevip);
        map.put("source", shared.getSharedPreference("qudao", ""));
        map.put("productId", id);
        map.put("receiveUid",targetId);
        new AccountModel().postPay(context, map, MyApplication.path + "trade-provider/api/order/create", new ViewCallback() {
            @Override
            public void success(Object result) {
                // A code of "200" means the order was created. WeChat orders read data.requestMap
                // as a PayInfo, and Alipay orders read the data.body string. payTypevip is read
                // when the response arrives, not when the request was sent.
                JSONObject parseObject = JSON.parseObject(result.toString());
                if (parseObject.getString("code").equals("200")) {
                    if (payTypevip == 0) {
                        PayInfo wxData =
                                parseObject.getJSONObject("data").getObject("requestMap", PayInfo.class);
                        WXApiHelper.get().doWxPay(wxData);
                    } else {
                        String aliData = parseObject.getJSONObject("data").getString("body");
                        aliPay(aliData,context);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(context, parseObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(context, message.result);
            }

        });


    }
    public void aliPay(String aliData,Context context) {
        // AuthTask.authV2 blocks until the Alipay flow ends, so it runs on a new thread. Its
        // result map is forwarded to mHandler as what == 1 for the UI-side handling.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The context is cast to Activity, so callers must pass an Activity context or
                // this throws ClassCastException on the worker thread.
                AuthTask alipay = new AuthTask((Activity) context);

                Map<String, String> result = alipay.authV2(aliData,true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /*
     * 礼物列表
     * */
    public void gift(final Context context, final TextView num, final ViewPager viewPager, final CirclePageIndicator indicator) {
        // Loads the gift catalogue and the user's coin balance. It then turns each gift into a
        // DLGridViewBean and puts the beans into a paged grid with a circle indicator.
        Map<String, String> parms = new HashMap<>();
        new UserModel().registerget(context, parms, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject object = JSON.parseObject(result.toString());
                // String.valueOf turns a missing code into the text "null" rather than throwing on
                // equals, so a malformed reply falls into the toast branch.
                if (String.valueOf(object.getString("code")).equals("200")) {
                    JSONObject jsonObject = JSON.parseObject(object.getString("data"));
                    num.setText(jsonObject.getString("userCoin"));
                    JSONArray jsonArray = JSON.parseArray(jsonObject.getString("giftList"));
                    // An empty gift list leaves the pager and its adapter unchanged, while the
                    // balance has already been updated.
                    if (jsonArray.size() > 0) {
                        list_gift = new ArrayList<>();
                        List<DLGridViewBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {

                            DLGridViewBean bean = null;
                            bean = new DLGridViewBean();
                            bean.setId(jsonArray.getJSONObject(i).getString("id"));
                            bean.setGiftImg(jsonArray.getJSONObject(i).getString("giftImg"));
                            bean.setgiftGif(jsonArray.getJSONObject(i).getString("giftGif"));
                            bean.setgiftName(jsonArray.getJSONObject(i).getString("giftName"));
                            bean.setgiftType(jsonArray.getJSONObject(i).getString("giftType"));
                            bean.setgiftPrice(jsonArray.getJSONObject(i).getString("giftPrice"));
                            bean.setstarlightValue(jsonArray.getJSONObject(i).getString("starlightValue"));
                            bean.setstarlightRatio(jsonArray.getJSONObject(i).getString("starlightRatio"));
                            bean.setgiftState(jsonArray.getJSONObject(i).getString("giftState"));
                            // Every item starts with type "false".
                            bean.settype("false");
                            list.add(bean);

                        }
                        setting = new DLVPSetting(context, 2, 4, new DLVPSetting.OnClickItemListener() {
                            @Override
                            public void OnClickItem(int position, DLGridViewBean bean, DLGridViewAdapter adapter, DLViewPagerAdapter adapter1, List<DLGridViewAdapter> adapters) {
                                // Tapping the already selected gift clears the selection in every
                                // page's adapter and empties the four selection fields. Tapping
                                // any other gift marks it in every page, so exactly one selection
                                // spans all pages. For example, if gift "7" is selected and gift
                                // "9" is tapped, every adapter gets changeState("9") and giveUid
                                // becomes "9".
                                if (bean.getId().equals(giveUid)) {
                                    for (int i = 0; i < adapters.size(); i++) {

                                        adapters.get(i).changeState("");
                                    }
                                    giveUid="";
                                    giftName="";
                                    giftImg="";
                                    giftGif="";
                                } else {
                                    for (int i = 0; i < adapters.size(); i++) {

                                        adapters.get(i).changeState(bean.getId());
                                    }
                                    giveUid = bean.getId();
                                    giftName = bean.getgiftName();
                                    giftImg = bean.getGiftImg();
                                    giftGif = bean.getgiftGif();
                                }
                            }

                            @Override
                            public void OnClickItem(int position, Map<String, Object> data) {

                            }
                        });
                        // The indicator is bound after the adapter is set, so it counts the pages
                        // built from this list.
                        viewPager.setAdapter(setting.getAdapter(list));
                        indicator.setViewPager(viewPager);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(context, object.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage result) {
                CustomToast.INSTANCE.showToast(context, result.result);
            }
        });
    }

    /*
     * 充值列表
     * */
    private void getList(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceType ", "2");
        // Fetches the coin products for the top-up dialog.
        new AccountModel().getUiniBiList(context, map, MyApplication.path + "trade-provider/api/order/coinProduct", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject parseObject = JSON.parseObject(result.toString());
                if (parseObject.getString("code").equals("200")) {
                    // The list is cleared before refilling, so repeated taps on the top-up entry
                    // do not duplicate products.
                    listuini.clear();
                    JSONArray array = parseObject.getJSONArray("data");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            UiniBiBean uiniBiBean =
                                    JSON.parseObject(array.getJSONObject(i).toJSONString(), UiniBiBean.class);

                            listuini.add(uiniBiBean);
                        }
                        // iduini is reset, and then initPopwindow calls setSelect(0). After that,
                        // iduini holds the first product's id.
                        iduini = 0;
                        initPopwindow(context);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(context, parseObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage result) {
                CustomToast.INSTANCE.showToast(context, result.result);
            }
        });


    }

    /**
     * Builds and shows the top-up dialog as a full-width bottom sheet over listuini. The first
     * product is preselected and WeChat is the default method. The pay button routes through
     * pay().
     */
    private void initPopwindow(Context context) {
        payType = 0;
        dialogchongzhi = new Dialog(context, R.style.Tips);
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.pop_pay, null);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        TextView bt = (TextView) view.findViewById(R.id.tv_bt);
        ImageView iv_bt_wechat = (ImageView) view.findViewById(R.id.iv_bt_wechat);
        ImageView iv_bt_ali = (ImageView) view.findViewById(R.id.iv_bt_ali);
        Window window = dialogchongzhi.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialogchongzhi.setCanceledOnTouchOutside(true);
        dialogchongzhi.setContentView(view);

        dialogchongzhi.show();
        // 创建适配器
        AccountAdapter adapter =
                new AccountAdapter(context, listuini);
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new GridSpaceItemDecoration(3, 100, 10));
        // Preselects the first product so that pay() has a non-zero iduini without a tap.
        setSelect(0);
        // 设置item子条目的点击事件
        adapter.setOnItemClickListener(new AccountAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setSelect(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag makes the handler treat an Alipay result as a coin top-up,
                // refresh the balance and close this dialog.
                MyApplication.isvip=false;
                pay(context);
            }
        });
        // Same radio behaviour as in the membership sheet, but it writes payType instead of
        // payTypevip.
        iv_bt_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Marks only the item at pos as selected and copies its product id into iduini. With 3
     * products and pos 1, items 0 and 2 become false, item 1 becomes true, and iduini takes item
     * 1's product id. A pos outside the list unselects every item and leaves iduini unchanged.
     */
    public void setSelect(int pos) {
        for (int i = 0; i < listuini.size(); i++) {
            if (i == pos) {
                listuini.get(i).setSelect(true);
                iduini = listuini.get(i).getProductId();
            } else {
                listuini.get(i).setSelect(false);
            }
        }

    }

    /**
     * Membership products, refilled in place by getListvip and shown by the sheet's VipAdapter.
     */
    private List<VipBean> listvip = new ArrayList<>();
    /**
     * Product id of the selected membership item. A value of 0 means none is selected and blocks
     * payType.
     */
    private int id = 0;

    /**
     * Works the same way as setSelect, but over listvip, and records the chosen product id in id.
     */
    public void setSelectvip(int pos) {
        for (int i = 0; i < listvip.size(); i++) {
            if (i == pos) {
                listvip.get(i).setSelect(true);
                id = listvip.get(i).getProductId();
            } else {
                listvip.get(i).setSelect(false);
            }
        }

    }

    /*
     * 充值支付
     * */
    private void pay(Context context) {
        // A value of 0 means no top-up product is selected, so no order is created.
        if (iduini == 0) {
            ToastUtils.s(context, "请选择商品！");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // orderType "2" is a coin top-up. receiveUid is the current user's own uid, so the coins
        // go to the buyer. source comes from MyApplication.source rather than from preferences.
        map.put("orderType", "2");
        map.put("payType", payType);
        map.put("productId", iduini);
        map.put("source", MyApplication.source);
        map.put("receiveUid", shared.getSharedPreference("uid", ""));
        new AccountModel().postPay(context, map, MyApplication.path + "trade-provider/api/order/create", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject parseObject = JSON.parseObject(result.toString());
                if (parseObject.getString("code").equals("200")) {
                    if (payType == 0) {
                        PayInfo wxData =
                                parseObject.getJSONObject("data").getObject("requestMap", PayInfo.class);
                        WXApiHelper.get().doWxPay(wxData);
                    } else {
                        String aliData = parseObject.getJSONObject("data").getString("body");
                        aliPay(aliData,context);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(context, parseObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(context, message.result);
            }

        });
    }

    /**
     * Refreshes only the coin balance, using the static context and num. onClick and dialog_gift
     * must therefore have run first, or these are still null.
     */
    public static void gift() {
        Map<String, String> parms = new HashMap<>();
        new UserModel().registerget(context, parms, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject object = JSON.parseObject(result.toString());
                if (String.valueOf(object.getString("code")).equals("200")) {
                    JSONObject jsonObject = JSON.parseObject(object.getString("data"));
                    num.setText(jsonObject.getString("userCoin"));
                } else {
                    CustomToast.INSTANCE.showToast(context, object.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage result) {
                CustomToast.INSTANCE.showToast(context, result.result);
            }
        });
    }
    /*
     * 赠送礼物
     * */
    public void purchaseGift(String collectUid, String giftId, final TextView num, final Dialog dialog1) {
        // Charges the sender's coins for one gift. On success it updates the balance, posts an
        // InfoRushEvent and sends a GiftMessage to TargetId. The request field giveUid is the
        // current user, while this method's giftId is the selected gift id.
        Map parms = new HashMap<>();
        parms.put("collectUid", collectUid);
        parms.put("giftId", giftId);
        parms.put("giveUid", shared.getSharedPreference("uid", ""));
        new UserModel().registerget(context, parms, MyApplication.path + "trade-provider/api/order/gift/purchaseGift", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject object = JSON.parseObject(result.toString());
                if (String.valueOf(object.getString("code")).equals("200")) {
                    JSONObject jsonObject = JSON.parseObject(object.getString("data"));
                    // The message is built from the server's giftInfo, not from the locally stored
                    // selection fields.
                    JSONObject giftInfo = JSON.parseObject(jsonObject.getString("giftInfo"));
                    num.setText(jsonObject.getString("userCoin"));
                    EventBus.getDefault().post(new InfoRushEvent());
                    final Conversation.ConversationType conversationType =           Conversation.ConversationType.PRIVATE;
                    // The arguments are the gift's name, image and animation, a fixed "0", and the
                    // sender's uid.
                    MessageContent messageContent = GiftMessage.obtain(giftInfo.getString("giftName"),
                            giftInfo.getString("giftImg"),giftInfo.getString("giftGif"), "0", shared.getSharedPreference("uid","").toString());
                    io.rong.imlib.model.Message pmsgs = io.rong.imlib.model.Message.obtain(TargetId, conversationType, messageContent);
                    RongIM.getInstance().sendMessage(pmsgs, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {}

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            // The animation played after a successful send uses the giftGif field
                            // stored at selection time.
                            DialogUtil dialog = new DialogUtil(context);
                            dialog.dialgsvga(giftGif,context);
                            CustomToast.INSTANCE.showToast(context, "赠送成功");
                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {}
                    });
                    // The sheet closes as soon as the send is queued. It does not wait for
                    // onSuccess.
                    dialog1.dismiss();
                } else {
                    CustomToast.INSTANCE.showToast(context, object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage result) {
             CustomToast.INSTANCE.showToast(context, result.result);
            }

        });

    }
    /*
     * 会员列表
     * */
    private void getListvip(Context context, RecyclerView rv) {
        // Fills listvip with the membership products. It then resets id and preselects the first
        // product, so the membership pay button works without a tap.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceType ", "2");
        new AccountModel().getUiniBiList(context, null, MyApplication.path + "trade-provider/api/order/vipProduct", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject parseObject = JSON.parseObject(result.toString());
                if (parseObject.getString("code").equals("200")) {
                    listvip.clear();
                    JSONArray array = parseObject.getJSONArray("data");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            VipBean vipBean =
                                    array.getObject(i, VipBean.class);
                            listvip.add(vipBean);
                        }
                        id = 0;
                        // Because id was set to 0 first, it ends as the first product's id
                        // whenever at least one product was returned.
                        setSelectvip(0);
                    }
                    if (rv.getAdapter() != null) {
                        rv.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(context, parseObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage result) {
                CustomToast.INSTANCE.showToast(context,result.result);
            }
        });


    }


}
