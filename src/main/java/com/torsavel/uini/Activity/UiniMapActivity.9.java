package com.torsavel.uini.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.youth.banner.Banner;
import com.torsavel.uini.R;
import com.torsavel.uini.Activity.myaccount.adapter.VipAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Danmaku.Barrage;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Map.ClusterClickListener;
import com.torsavel.uini.Map.ClusterRender;
import com.torsavel.uini.Model.AccountModel;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.DialogUtil;
import com.torsavel.uini.Util.GlideImageLoader;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.WXApiHelper;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.View.GridSpaceItemDecoration;
import com.torsavel.uini.allen.FocusableAdapter;
import com.torsavel.uini.bean.MapBean;
import com.torsavel.uini.bean.PayInfo;
import com.torsavel.uini.bean.VipBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map screen that also handles VIP purchases and in-map overlays. It builds the VIP bottom-sheet
 * dialog and sends the order to the server. It hands the payment to WeChat or Alipay, and reacts
 * to the payment result delivered through EventBus. It also binds barrage items, plays one-shot
 * SVGA animations that lead into red-envelope flows, and feeds cluster avatars to a focusable
 * adapter.
 */
public class UiniMapActivity extends BaseActivity implements LocationSource, AMapLocationListener,
        ClusterRender, ClusterClickListener, AMap.OnMapLoadedListener {

    /**
     * Only read in the SVGA finish callback, where a non-null, hidden instance plus istmd triggers
     * dialog_home.
     */
    private Dialog dialog_ding;
    private Dialog dialog_seewechat;
    /**
     * dialgsvga configures, shows and dismisses this dialog without creating it, so it must
     * already be assigned before that method runs.
     */
    private Dialog dialog_svga;
    private Dialog dialog_vip;
    @BindView(R.id.map)
    MapView map;
    private SharedPreferencesHelper shared;
    private View view;
    /**
     * One-shot flags consumed by the SVGA onFinished callback: istype selects the pending
     * red-envelope request, and istmd allows dialog_home; each is cleared when it fires.
     */
    private boolean istype=false,istmd=false;
    /**
     * Payload passed to dialog_home when the SVGA finish callback reopens that dialog.
     */
    private JSONObject dinghongme;
    private LoadingDialog loadingDialog;
    /**
     * Shared by reference with VipAdapter, so selection flags changed in setSelect appear after
     * notifyDataSetChanged.
     */
    private List<VipBean> listvip = new ArrayList<>();
    /**
     * Product id of the selected VIP item; 0 means nothing is selected, and pay refuses to start.
     */
    private int id = 0;
    /**
     * 0 chooses the WeChat branch in pay and 1 the Alipay branch; the value is also sent to the
     * server as payType.
     */
    private int payType = 0;

    /**
     * Builds and shows a fresh VIP purchase dialog on every call, replacing dialog_vip, so
     * onReceiveMsg always dismisses the most recently shown one.
     */
    private void initPopwindow() {
        // Reset so each new dialog starts with the WeChat option, matching the click handler that
        // sets 0.
        payType = 0;
        //popwindow弹出框
        List<Integer> list = new ArrayList<>();
        // Eight static images shown in the banner at the top of the sheet.
        list.add(R.drawable.vip1);
        list.add(R.drawable.vip2);
        list.add(R.drawable.vip3);
        list.add(R.drawable.vip4);
        list.add(R.drawable.vip5);
        list.add(R.drawable.vip6);
        list.add(R.drawable.vip7);
        list.add(R.drawable.vip8);

        dialog_vip = new Dialog(UiniMapActivity.this, R.style.Tips);
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_pay_vip, null);
        RecyclerView rv = view.findViewById(R.id.rv);
        TextView tv_bt = view.findViewById(R.id.tv_bt);//wx-zfb
        ImageView iv_bt_wechat = view.findViewById(R.id.iv_bt_wechat);//wx
        ImageView iv_bt_ali = view.findViewById(R.id.iv_bt_ali);
        ImageView close = view.findViewById(R.id.close);
        Banner banner = view.findViewById(R.id.banner);
        // The adapter renders listvip directly; clicks are routed back through setSelect below.
        VipAdapter vipAdapter = new VipAdapter(this, listvip);

        Window window = dialog_vip.getWindow();
        // Zero decor padding, MATCH_PARENT width and BOTTOM gravity together make the dialog a
        // full-width sheet anchored to the screen bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog_vip.setCanceledOnTouchOutside(true);
        dialog_vip.setContentView(view);
        // Showing before the listeners are attached is harmless, because the rest of this method
        // runs on the main thread before any touch can be dispatched.
        dialog_vip.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_vip.dismiss();
            }
        });
        tv_bt.setText("开通会员");
        banner.setImageLoader(new GlideImageLoader());
        banner.update(list);
        vipAdapter.setOnItemClickListener(new VipAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Updates the flags and id first, so the redraw shows the new selection.
                setSelect(position);
                vipAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
        // Three columns; the decoration below is created with the same span count of 3.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(vipAdapter);
        rv.addItemDecoration(new GridSpaceItemDecoration(3, 100, 10));
        // pay reads payType and id at click time, so the latest method and product choices are
        // used.
        tv_bt.setOnClickListener(v -> pay());
        iv_bt_wechat.setOnClickListener(v -> {
            payType = 0;
            iv_bt_wechat.setImageResource(R.drawable.istrue);
            iv_bt_ali.setImageResource(R.drawable.iv_unselect);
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
     * Marks only item a as selected and copies its product id into id. Example with three items
     * and a = 1: items 0 and 2 become false, item 1 true, and id takes item 1's productId. An
     * out-of-range a, such as -1, deselects everything but leaves id unchanged.
     */
    public void setSelect(int a) {
        for (int i = 0; i < listvip.size(); i++) {
            if (i == a) {
                listvip.get(i).setSelect(true);
                id = listvip.get(i).getProductId();
            } else {
                listvip.get(i).setSelect(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uinimap;
    }

    /**
     * Creates an order on the server, then starts the client payment matching payType; the final
     * outcome arrives later in onReceiveMsg.
     */
    private void pay() {
        // Guards against ordering with no product chosen; setSelect is the only shown code that
        // sets id.
        if (id == 0) {
            CustomToast.INSTANCE.showToast(this, "请选择商品！");
            return;
        }
        Map<String,Object> quest=new HashMap<>();
        quest.put("orderType","1");
        quest.put("payType",payType);
        quest.put("productId",id);
        // Channel and recipient uid come from shared preferences; the recipient is the current
        // user's own uid.
        quest.put("source",shared.getSharedPreference("qudao",""));
        quest.put("receiveUid",shared.getSharedPreference("uid",""));
        new AccountModel().postPay(this, quest, MyApplication.path + "trade-provider/api/order/create", new ViewCallback() {
            @Override
            public void success(Object res) {
                JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(res.toString());
                // Only a "200" code proceeds; other codes and the fail callback are silently
                // ignored, with no toast.
                if (jsonObject.getString("code").equals("200")) {
                    if (payType == 0) {
                        // WeChat needs the structured requestMap object under data, mapped onto
                        // PayInfo.
                        PayInfo payInfo = jsonObject.getJSONObject("data").getObject("requestMap", PayInfo.class);
                        WXApiHelper.get().doWxPay(payInfo);
                    } else {
                        // Alipay takes the raw body string under data as the order info.
                        String orderInfo = jsonObject.getJSONObject("data").getString("body");
                        aliPay(orderInfo);
                    }
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {

            }

        });
    }
    /**
     * Runs the Alipay call on a new background thread and posts its result map to handler; the
     * call is made with a string built by the server.
     */
    public void aliPay(final String authInfo) {
        Runnable authRunnable =new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(UiniMapActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                // Tagged with what 6 so the receiving handler can tell this result apart from its
                // other messages.
                Message msg = new Message();
                msg.what = 6;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
    /**
     * Must run on the main thread because it touches toasts and dialogs. Type 0 is treated as
     * success and any other type as failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        if(msg.getType()==0){
            CustomToast.INSTANCE.showToast(UiniMapActivity.this, "支付成功");
            // Other subscribers are told to refresh user info before the local VIP flag is
            // written.
            EventBus.getDefault().post(new InfoRushEvent());
            // Stored as the string "1", the same form used for vipStat on barrage items.
            shared.put("vipStat", "1");
            // Null checks are needed because these dialogs only exist once they have been opened.
            if(dialog_vip!=null){
                dialog_vip.dismiss();
            }
            if(dialog_seewechat!=null){
                dialog_seewechat.dismiss();
            }
        }else{
            CustomToast.INSTANCE.showToast(UiniMapActivity.this, "支付失败");
        }
    }
    /**
     * Inner class rather than static, because binding reads the activity's shared preferences, its
     * resources, and its own lifecycle state for Glide.
     */
    class ViewHolder extends BarrageAdapter.BarrageViewHolder<Barrage> {
        private CircleImageView danmu_avatar;
        private TextView danmu_text;
        private TextView danmu_text_1;
        private ImageView vipgb;
        private LinearLayout lin;

        ViewHolder(View itemView) {
            super(itemView);
            danmu_avatar = (CircleImageView) itemView.findViewById(R.id.danmu_avatar);
            danmu_text = (TextView) itemView.findViewById(R.id.danmu_text);
            danmu_text_1 = (TextView) itemView.findViewById(R.id.danmu_text_1);
            vipgb = itemView.findViewById(R.id.vipgb);
            lin = itemView.findViewById(R.id.lin);
        }

        @Override
        protected void onBind(Barrage item) {
            // Items with requestType "-1" keep a fixed local avatar and colours, never load a
            // remote avatar, and always hide the VIP badge.
            if (item.getrequestType().equals("-1")) {
                danmu_avatar.setImageDrawable(getResources()
                        .getDrawable(R.drawable.share_uini));
                danmu_text.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.radius_31_b8ff29));
                danmu_text_1.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.radius_31_253147));
                vipgb.setVisibility(View.GONE);
            } else {
                // Barrages sent by the current user get a distinct yellow-styled background.
                if (shared.getSharedPreference("uid", "").equals(item.getsenderId())) {
                    danmu_text.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.radius_31_ffff00));
                    danmu_text_1.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.radius_31_253147));
                } else {
                    danmu_text.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.ic_barrage_background_brick));
                    danmu_text_1.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.ic_barrage_background_09fef3));
                }
                // Skipped once the activity is destroyed, since Glide.with rejects a destroyed
                // activity.
                if (!BaseActivity.isDestroy(UiniMapActivity.this)) {
                    Glide.with(UiniMapActivity.this).load(item.getavatar())
                            .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                            .into(danmu_avatar);

                }
                if (item.getvipStat().equals("1")) {
                    vipgb.setVisibility(View.VISIBLE);
                } else {
                    vipgb.setVisibility(View.GONE);
                }
            }
            // Content longer than 15 characters is cut by subStr to 15 and "..." is appended. For
            // example, a 20-character message shows 18 characters, while a 15-character message is
            // shown whole.
            if (item.getcontent().length() > 15) {
                danmu_text.setText(subStr(item.getcontent(), 15) + "...");
                danmu_text_1.setText(subStr(item.getcontent(), 15) + "...");
            } else {
                danmu_text.setText(item.getcontent());
                danmu_text_1.setText(item.getcontent());
            }
            // A new listener is set on each bind, so a recycled view always acts on the item it
            // currently shows.
            lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler continues only when AppUtil.isFastClick() returns true, which
                    // throttles repeated taps.
                    if (AppUtil.isFastClick()) {

                        // Only another user's barrage with requestType "2" opens the barrage
                        // dialog; taps on your own or other types do nothing.
                        if (!item.getsenderId().equals(shared.getSharedPreference("uid", "")) && item.getrequestType().equals("2")) {
                            // While anonymousOnline is "1", the action is blocked with a toast.
                            if (shared.getSharedPreference("anonymousOnline","").equals("1")){
                                CustomToast.INSTANCE.showToast(UiniMapActivity.this, "当前匿名在线，暂时无法使用其他功能");
                            }else {
                                DialogUtil.dialogBarrages(item,UiniMapActivity.this,loadingDialog);

                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Plays the SVGA source s once in a bottom dialog, then picks a follow-up from type and the
     * istype/istmd flags.
     */
    public void dialgsvga(String s, String type) {
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.dialog_svga, null); //获取自定义布局
        SVGAImageView svgaim = view.findViewById(R.id.svgaim);
        // A single loop ensures onFinished fires after exactly one playthrough.
        svgaim.setLoops(1);

        Window window = dialog_svga.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // Not cancelable, so only onFinished or onError can close the dialog, and the follow-up
        // logic always gets its chance to run.
        dialog_svga.setCancelable(false);
        dialog_svga.setCanceledOnTouchOutside(false);
        dialog_svga.setContentView(view);
        dialog_svga.show();

        SVGAParser parser = new SVGAParser(this);
        parser.parse(s, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaim.setImageDrawable(drawable);
                svgaim.startAnimation();
                svgaim.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        if (svgaim != null) {
                            svgaim.setBackgroundColor(Color.parseColor("#00000000"));
                            // Priority: type "1" fetches a red envelope. Otherwise a set istype
                            // fetches the pending one. Otherwise dialog_home is reopened only when
                            // dialog_ding exists, istmd is set and that dialog is hidden.
                            if(type.equals("1")){
                                getredenvelope();
                            }else {
                                if (istype){
                                    getpendingredenvelope();
                                    // Cleared after use, so the pending request runs only once per
                                    // arm.
                                    istype=false;
                                }else {
                                    if (dialog_ding!=null){
                                        if (istmd){
                                            if (!dialog_ding.isShowing()){
                                                // Cleared before reopening, so a later animation
                                                // does not reopen the dialog again.
                                                istmd=false;
                                                dialog_home(dinghongme);
                                            }
                                        }
                                    }
                                }
                            }

                            // Dismissed after the follow-up is started, whichever branch ran.
                            dialog_svga.dismiss();
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }
                });
            }

            // On a parse error the dialog closes with no follow-up, and istype and istmd keep
            // their values for the next animation.
            @Override
            public void onError() {
                dialog_svga.dismiss();
            }
        });
    }
    /**
     * Sends the uid to the map "sliped" endpoint; both the success and failure results are
     * ignored.
     */
    public void slipedUid(String uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("slipedUid", uid);
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/uini/map/sliped", new ViewCallback() {
            @Override
            public void success(Object success) {

            }

            @Override
            public void fail(HwMessage hwMessage) {
            }
        });
    }
    /**
     * List adapter for cluster avatars. A null list counts as empty in getCount, and the click
     * handlers open a user's mini profile.
     */
    private class MyAdapter extends FocusableAdapter {

        private List<MapBean> data;

        public MyAdapter(List<MapBean> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // A null list yields null, but a position outside a non-null list still throws from
            // List.get.
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable when data changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Standard convertView recycling: the holder is stored in the tag on inflate and read
            // back on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.item_juhe, null);
                holder = new ViewHolder();
                holder.imageView = (CircleImageView) convertView.findViewById(R.id.image_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MapBean che = data.get(position);
            // The uini_round drawable serves as both placeholder and error image, so a missing
            // avatar URL still shows a round icon.
            Glide.with(UiniMapActivity.this).load(che.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CenterCrop())
                            .error(R.drawable.uini_round)
                            .placeholder(R.drawable.uini_round))
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same throttle and anonymous-mode check as barrage taps, before the user is
                    // looked up by uid.
                    if (AppUtil.isFastClick()) {
                        if (shared.getSharedPreference("anonymousOnline","").equals("1")){
                            CustomToast.INSTANCE.showToast(UiniMapActivity.this, "当前匿名在线，暂时无法使用其他功能");
                        }else {
                            getUserMiniByUid(che.getUid());

                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Shadows the outer barrage ViewHolder inside MyAdapter, so ViewHolder in getView refers
         * to this class.
         */
        class ViewHolder {
            public CircleImageView imageView;
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Returns true for chars outside the listed ranges: control chars other than tab, LF and CR,
     * surrogate halves 0xD800 to 0xDFFF, and 0xFFFE to 0xFFFF. Because && binds tighter than ||,
     * each >= / <= pair forms one range. For example, 'A' (0x41) gives false, while both halves of
     * a surrogate-pair emoji such as 0xD83D give true.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return !(codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA
                || codePoint == 0xD || codePoint >= 0x20
                && codePoint <= 0xD7FF || codePoint >= 0xE000
                && codePoint <= 0xFFFD || codePoint >= 0x10000
                && codePoint <= 0x10FFFF);
    }

}
