/*
 * The Uini coin top-up popup that nine screens open from a "not enough coins" path. It loads the coin
 * products, shows them in a three-column grid with the WeChat / Alipay choice (the same popup that
 * MyAccountActivity.initPopwindow builds inline), creates the order and hands it to WeChat or Alipay.
 * The Alipay result goes to the caller's handler as what 1 with the SDK's result map as obj; the
 * WeChat result comes back to the caller as an EventMessage.
 */
package com.torsavel.uini.Activity.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.torsavel.uini.Activity.myaccount.adapter.AccountAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Model.AccountModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.WXApiHelper;
import com.torsavel.uini.View.GridSpaceItemDecoration;
import com.torsavel.uini.bean.PayInfo;
import com.torsavel.uini.bean.UiniBiBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Popup shown on top of the calling screen; the list, selected product, pay type and popup are
 * kept per instance and reused between showings.
 */
public class PopWindowUtil {

    /**
     * The what code the callers' handlers switch on for an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Shared across calls; replaced whenever a different context asks for it.
     */
    private static PopWindowUtil instance;

    private Context context;
    private PopupWindow popupWindow;
    /**
     * Products from the last successful load; AccountAdapter draws straight from this list, so
     * selection changes are made on its items.
     */
    private List<UiniBiBean> list = new ArrayList<>();
    /**
     * productId of the selected product; 0 means none, and pay refuses to create an order then.
     */
    private int id = 0;
    /**
     * 0 sends the order to WeChat, 1 to Alipay; the two icons in the popup set it.
     */
    private int payType = 0;
    /**
     * Created on the first pay and reused for later ones.
     */
    private LoadingDialog loadingDialog;
    private SharedPreferencesHelper shared;

    private PopWindowUtil(Context context) {
        this.context = context;
        // Holds the user's uid and the "qudao" source read when creating an order.
        shared = new SharedPreferencesHelper(context.getApplicationContext(), "uini");
    }

    /**
     * One popup per screen: a call with another context (another screen) starts a new instance.
     */
    public static PopWindowUtil getInstance(Context context) {
        // Compared by identity: the same screen gets its existing instance back, a different one
        // gets a new instance.
        if (instance == null || instance.context != context) {
            instance = new PopWindowUtil(context);
        }
        return instance;
    }

    //充值弹框
    public void showUiniPop(final View view, final Handler handler) {
        // Loads the coin products first; the popup opens only after a "200" reply with at least
        // one product.
        String url = MyApplication.path + "trade-provider/api/order/coinProduct";
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType ", "2");
        new AccountModel().getUiniBiList(context, params, url, new ViewCallback() {
            @Override
            public void success(Object message) {
                JSONObject jb = JSON.parseObject(message.toString());
                if (jb.getString("code").equals("200")) {
                    list.clear();
                    JSONArray data = jb.getJSONArray("data");
                    // An empty or missing product list opens nothing and shows no message.
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            list.add(JSON.parseObject(data.getJSONObject(i).toJSONString(), UiniBiBean.class));
                        }
                        // The first product starts selected, so pay has a product id without the
                        // user tapping a cell.
                        list.get(0).setSelect(true);
                        id = list.get(0).getProductId();
                        initPopwindow(view, handler);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(context, jb.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(context, message.result);
            }
        });
    }

    /**
     * Builds a fresh popup on each call; any popup still showing is closed first.
     */
    private void initPopwindow(View anchor, final Handler handler) {
        // Every new popup starts on WeChat.
        payType = 0;
        diss();
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_pay, null);
        RecyclerView rv = inflate.findViewById(R.id.rv);
        TextView tv_bt = inflate.findViewById(R.id.tv_bt);
        final ImageView iv_bt_wechat = inflate.findViewById(R.id.iv_bt_wechat);
        final ImageView iv_bt_ali = inflate.findViewById(R.id.iv_bt_ali);
        final AccountAdapter adapter = new AccountAdapter(context, list);
        // The content view must be focusable to receive key events, which the back-key listener
        // below relies on.
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Undoes the dimming whenever the popup closes, by any path.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        // Back closes the popup and is consumed, so it does not also close the screen.
        inflate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    diss();
                    return true;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new AccountAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Moves the selection and the stored product id together, then redraws all cells.
                setSelect(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });
        // Three products per row.
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new GridSpaceItemDecoration(3, 100, 10));
        // Slides in at the bottom of the anchor's window, full width.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(handler);
            }
        });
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
     * Exactly one item ends up selected; for three products and position 1, items 0 and 2 are
     * cleared, item 1 is set and id becomes its productId.
     */
    private void setSelect(int position) {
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
     * Creates a coin order ("2") for the selected product and hands it to WeChat or Alipay.
     */
    private void pay(final Handler handler) {
        if (id == 0) {
            CustomToast.INSTANCE.showToast(context, "请选择商品！");
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // Shown until the order reply or failure arrives; both paths dismiss it.
        loadingDialog.show();
        String url = MyApplication.path + "trade-provider/api/order/create";
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", "2");
        params.put("payType", payType);
        params.put("productId", id);
        // Source channel and receiving uid come from the stored preferences, so the coins are
        // credited to the signed-in user.
        params.put("source", shared.getSharedPreference("qudao", ""));
        params.put("receiveUid", shared.getSharedPreference("uid", ""));
        new AccountModel().postPay(context, params, url, new ViewCallback() {
            @Override
            public void success(Object message) {
                loadingDialog.dismiss();
                JSONObject jb = JSON.parseObject(message.toString());
                if (jb.getString("code").equals("200")) {
                    if (payType == 0) {
                        // WeChat needs the request map from data, converted to PayInfo; the
                        // outcome comes back later as an EventMessage, not through the handler.
                        PayInfo payInfo = jb.getJSONObject("data").getObject("requestMap", PayInfo.class);
                        WXApiHelper.get().doWxPay(payInfo);
                    } else {
                        // Alipay gets only the body string from data.
                        aliPay(jb.getJSONObject("data").getString("body"), handler);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(context, jb.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                loadingDialog.dismiss();
                CustomToast.INSTANCE.showToast(context, message.result);
            }
        });
    }

    //支付宝支付
    private void aliPay(final String authInfo, final Handler handler) {
        // Resolved before the thread starts; the call then runs on its own thread and its result
        // map is posted to the handler, so the handler code runs on the handler's looper.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Without a handler the result is dropped.
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Closes the popup if it is showing.
     */
    public void diss() {
        // Does nothing if the popup was never built or is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Called from the screen's onDestroy: drops the popup and the screen it belongs to.
     */
    public void setNUll() {
        // Clears the static reference only when it still points here, so a newer screen's instance
        // is kept.
        diss();
        popupWindow = null;
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears; for example a theme wrapper around
     * an Activity yields that Activity, while the application context yields null.
     */
    private Activity getActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * Dims the screen behind the popup, as BaseActivity.backgroundAlpha does for the inline popups.
     */
    private void backgroundAlpha(float bgAlpha) {
        // Without an Activity nothing is dimmed.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Alpha is applied to the whole window's attributes; 0.7 while the popup is open, 1 after
        // it closes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
