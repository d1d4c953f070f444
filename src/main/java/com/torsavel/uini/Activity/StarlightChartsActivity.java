/*
 * Shows a star-value ranking: the JSON response passed in the "starlight" intent extra is drawn as
 * up to three podium slots (avatar, name, star text), plus a list for every entry from the fourth
 * on. Tapping a podium avatar opens that user's space, or the own-profile route for the logged-in
 * user. Tapping a boost button, or a list row through the adapter callback, opens a bottom gift
 * sheet that loads the gift grid and the coin balance. Sending the selected gift calls the
 * purchase endpoint and then re-fetches the ranking using the intent's lat/lon. The sheet's
 * recharge link runs getList, initPopwindow, pay, and then either WeChat Pay or Alipay, and both
 * payment paths finish by refreshing the balance in the shared num view.
 */
package com.torsavel.uini.Activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dlong.rep.dlflipviewpage.Adapter.DLGridViewAdapter;
import com.dlong.rep.dlflipviewpage.Adapter.DLViewPagerAdapter;
import com.dlong.rep.dlflipviewpage.bean.DLGridViewBean;
import com.dlong.rep.dlflipviewpage.indicator.CirclePageIndicator;
import com.dlong.rep.dlflipviewpage.utils.DLVPSetting;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.myaccount.adapter.AccountAdapter;
import com.torsavel.uini.Adapter.StarlightchartAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.AccountModel;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.WXApiHelper;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.View.GridSpaceItemDecoration;
import com.torsavel.uini.bean.PayInfo;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.bean.UiniBiBean;

import io.rong.imkit.picture.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StarlightChartsActivity extends BaseActivity {
    @BindView(R.id.goback)
    ImageView goback;

    @BindView(R.id.avatar1)
    CircleImageView avatar1;
    @BindView(R.id.star1)
    TextView star1;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.avatar2)
    CircleImageView avatar2;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.star2)
    TextView star2;
    @BindView(R.id.avatar3)
    CircleImageView avatar3;
    @BindView(R.id.name3)
    TextView name3;
    @BindView(R.id.star3)
    TextView star3;

    /**
     * Boost buttons for the three podium slots; each one sends a gift to the uid held in top1,
     * top2 or top3.
     */
    @BindView(R.id.zhuli1)
    TextView zhuli1;
    @BindView(R.id.zhuli2)
    TextView zhuli2;
    @BindView(R.id.zhuli3)
    TextView zhuli3;
    /**
     * Preferences file "uini". The "uid" key is the logged-in user; every self-check and the
     * purchase and order requests read it.
     */
    private SharedPreferencesHelper shared;
    private DLVPSetting setting;
    /**
     * Uids of the first three ranked entries, written by Starlight(JSONObject). A slot the ranking
     * never reached keeps "", and a smaller ranking leaves the higher slots' earlier values in
     * place.
     */
    private String top1 = "";
    private String top2 = "";
    private String top3 = "";
    /**
     * Coin-balance view of the most recently opened gift sheet. It is null until dialog_gift has
     * run, and both purchaseGift and the no-argument gift() write into it.
     */
    private TextView num;
    /**
     * Created by the first ranking with more than three entries, or else by init; it is fed from
     * the shared list below.
     */
    public StarlightchartAdapter adapter;

    /**
     * Rows for rank four and beyond, each a map with avatar, nickname, star and uid. It is cleared
     * and refilled in place, so notifying the adapter is enough to show new rows.
     */
    public List<HashMap<String, String>> list = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Despite its name, this holds the id of the gift selected in the grid, not a user id. ""
     * means nothing is selected, and the send button then refuses.
     */
    private String giveUid = "";
    @BindView(R.id.title)
    AutoRelativeLayout title;
    @BindView(R.id.autorel3)
    AutoRelativeLayout autorel3;
    @BindView(R.id.autorrel2)
    AutoRelativeLayout autorrel2;
    @BindView(R.id.realtv)
    AutoRelativeLayout realtv;
    /**
     * Latest ranking array, kept so the MsgEvent handler can fall back to a podium slot's server
     * nickname by index.
     */
    private JSONArray ranking;
    /**
     * Recharge chooser built by initPopwindow; a reported payment success dismisses it.
     */
    private Dialog dialoguini;
    /**
     * Recharge products from the coinProduct endpoint, in server order; setSelect flags one of
     * them.
     */
    private List<UiniBiBean> listuini = new ArrayList<>();
    /**
     * productId of the chosen recharge product. 0 means none is chosen, and pay() stops at that
     * value.
     */
    private int iduini = 0;
    /**
     * 0 means WeChat Pay and 1 means Alipay. The value is sent in the order request and read again
     * when the response arrives, to pick which SDK handles it.
     */
    private int payType = 0;
    /**
     * Avatars go to /my/myself when the slot's uid equals the stored uid, and otherwise to
     * /space/my_space with that uid. Boost buttons refuse the user's own slot with a toast. If
     * AppUtil.isFastClick() allows the click, they show the loading dialog and call dialog_gift,
     * which dismisses it again. An empty slot's "" matches the stored uid only when no uid is
     * stored.
     */
    @OnClick({R.id.goback, R.id.avatar1, R.id.avatar2, R.id.avatar3, R.id.zhuli1, R.id.zhuli2, R.id.zhuli3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.avatar1:
                if (top1.equals(shared.getSharedPreference("uid", ""))) {
                    ARouter.getInstance().build("/my/myself").navigation();
                } else {
                    ARouter.getInstance().build("/space/my_space").withString("id", top1).navigation();
                }
                break;
            case R.id.avatar2:
                if (top2.equals(shared.getSharedPreference("uid", ""))) {
                    ARouter.getInstance().build("/my/myself").navigation();
                } else {
                    ARouter.getInstance().build("/space/my_space").withString("id", top2).navigation();
                }
                break;
            case R.id.avatar3:
                if (top3.equals(shared.getSharedPreference("uid", ""))) {
                    ARouter.getInstance().build("/my/myself").navigation();
                } else {
                    ARouter.getInstance().build("/space/my_space").withString("id", top3).navigation();
                }
                break;
            case R.id.zhuli1:
                if (!top1.equals(shared.getSharedPreference("uid", ""))) {
                    if (AppUtil.isFastClick()){
                        loadingDialog.loading();
                        dialog_gift(top1);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(this, "自己不能给自己助力");
                }
                break;
            case R.id.zhuli2:
                if (!top2.equals(shared.getSharedPreference("uid", ""))) {
                    if (AppUtil.isFastClick()){
                        loadingDialog.loading();
                        dialog_gift(top2);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(this, "自己不能给自己助力");
                }
                break;
            case R.id.zhuli3:
                if (!top3.equals(shared.getSharedPreference("uid", ""))) {
                    if (AppUtil.isFastClick()){
                        loadingDialog.loading();
                        dialog_gift(top3);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(this, "自己不能给自己助力");
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_starlightcharts;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        EventBus.getDefault().register(this);
        shared = new SharedPreferencesHelper(this, "uini");
        loadingDialog = new LoadingDialog(this);
        // Rebuilds the title bar's params so its top margin equals getStatusBarHeight(this);
        // width is MATCH_PARENT and height WRAP_CONTENT.
        AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoLinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getStatusBarHeight(this), 0, 0);
        title.setLayoutParams(layoutParams);
        // The first ranking comes from the intent rather than the network. This call comes
        // before the adapter check, so a larger initial ranking creates the adapter itself.
        Starlight(JSON.parseObject(getIntent().getStringExtra("starlight")));

        // The adapter is created here when the initial ranking did not create it, so the row
        // callback is always attached. It applies the same self-check and fast-click guard as the
        // podium boost buttons.
        if (adapter == null) {
            adapter = new StarlightchartAdapter(this, list);
            listview.setAdapter(adapter);
        }
        if (adapter != null) {
            adapter.setOnClickMyTextView(new StarlightchartAdapter.onClickMyTextView() {
                @Override
                public void myTextViewClick(String uid) {
                    if (!uid.equals(shared.getSharedPreference("uid", ""))) {
                        if (AppUtil.isFastClick()){
                            loadingDialog.loading();
                            dialog_gift(uid);
                        }
                    } else {
                        CustomToast.INSTANCE.showToast(StarlightChartsActivity.this, "自己不能给自己助力");
                    }

                }
            });
        }
    }

    /**
     * Renders a ranking response whose "data" array is ordered by rank, and does nothing unless
     * code is "200". The array size picks the layout: 1 fills only slot one, 2 adds slot two, 3
     * shows all three slots, and more than 3 also moves the remaining entries into the list. For
     * example, five entries put indices 0 to 2 on the podium and 3 and 4 in the ListView.
     */
    public void Starlight(JSONObject data) {
        // String.valueOf turns a missing code into "null", so the check fails quietly instead of
        // throwing.
        if (String.valueOf(data.getString("code")).equals("200")) {
            JSONArray dataArray = JSON.parseArray(data.getString("data"));
            ranking=JSON.parseArray(data.getString("data"));
            // Cleared and the adapter told for every size; only the more-than-three branch refills
            // the list.
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // One entry: the slot-two and slot-three containers are hidden, and top2 and top3 are
            // left as they were.
            if(dataArray.size()==1){
                realtv.setVisibility(View.VISIBLE);
                autorel3.setVisibility(View.GONE);
                autorrel2.setVisibility(View.GONE);
                // A non-empty result from BlackDao.select(uid) replaces the server nickname; ""
                // keeps the nickname. The same rule applies to every slot below.
                if(new BlackDao(this).select(dataArray.getJSONObject(0).getString("uid")).equals("")){
                    name.setText(dataArray.getJSONObject(0).getString("nickname"));
                }else{
                    name.setText(new BlackDao(this).select(dataArray.getJSONObject(0).getString("uid")));
                }
                // Star text is the raw "star" value followed by 星光值; for example, "120" becomes
                // "120星光值".
                star1.setText(dataArray.getJSONObject(0).getString("star") + "星光值");
                top1 = dataArray.getJSONObject(0).getString("uid");
                // Loads into a SimpleTarget and sets the drawable on the CircleImageView by hand.
                // dontAnimate turns off Glide's transition.
                Glide.with(this).load(dataArray.getJSONObject(0).getString("avatar")).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        avatar1.setImageDrawable(resource);
                    }
                });
            }else if(dataArray.size()==2){
                realtv.setVisibility(View.VISIBLE);
                autorel3.setVisibility(View.GONE);
                autorrel2.setVisibility(View.VISIBLE);
                if(new BlackDao(this).select(dataArray.getJSONObject(0).getString("uid")).equals("")){
                    name.setText(dataArray.getJSONObject(0).getString("nickname"));
                }else{
                    name.setText(new BlackDao(this).select(dataArray.getJSONObject(0).getString("uid")));
                }
                star1.setText(dataArray.getJSONObject(0).getString("star") + "星光值");
                top1 = dataArray.getJSONObject(0).getString("uid");
                Glide.with(this).load(dataArray.getJSONObject(0).getString("avatar")).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        avatar1.setImageDrawable(resource);
                    }
                });
                if(new BlackDao(this).select(dataArray.getJSONObject(1).getString("uid")).equals("")){
                    name2.setText(dataArray.getJSONObject(1).getString("nickname"));
                }else{
                    name2.setText(new BlackDao(this).select(dataArray.getJSONObject(1).getString("uid")));
                }
                star2.setText(dataArray.getJSONObject(1).getString("star") + "星光值");
                top2 = dataArray.getJSONObject(1).getString("uid");
                Glide.with(this).load(dataArray.getJSONObject(1).getString("avatar")).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        avatar2.setImageDrawable(resource);
                    }
                });
            }
            else if (dataArray.size() == 3) {
                realtv.setVisibility(View.VISIBLE);
                autorel3.setVisibility(View.VISIBLE);
                autorrel2.setVisibility(View.VISIBLE);
                if(new BlackDao(this).select(dataArray.getJSONObject(0).getString("uid")).equals("")){
                    name.setText(dataArray.getJSONObject(0).getString("nickname"));
                }else{
                    name.setText(new BlackDao(this).select(dataArray.getJSONObject(0).getString("uid")));
                }
                star1.setText(dataArray.getJSONObject(0).getString("star") + "星光值");
                top1 = dataArray.getJSONObject(0).getString("uid");
                Glide.with(this).load(dataArray.getJSONObject(0).getString("avatar")).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        avatar1.setImageDrawable(resource);
                    }
                });
                if(new BlackDao(this).select(dataArray.getJSONObject(1).getString("uid")).equals("")){
                    name2.setText(dataArray.getJSONObject(1).getString("nickname"));
                }else{
                    name2.setText(new BlackDao(this).select(dataArray.getJSONObject(1).getString("uid")));
                }
                star2.setText(dataArray.getJSONObject(1).getString("star") + "星光值");
                top2 = dataArray.getJSONObject(1).getString("uid");
                Glide.with(this).load(dataArray.getJSONObject(1).getString("avatar")).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        avatar2.setImageDrawable(resource);
                    }
                });

                if(new BlackDao(this).select(dataArray.getJSONObject(2).getString("uid")).equals("")){
                    name3.setText(dataArray.getJSONObject(2).getString("nickname"));
                }else{
                    name3.setText(new BlackDao(this).select(dataArray.getJSONObject(2).getString("uid")));
                }
                star3.setText(dataArray.getJSONObject(2).getString("star") + "星光值");
                top3 = dataArray.getJSONObject(2).getString("uid");
                Glide.with(this).load(dataArray.getJSONObject(2).getString("avatar")).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        avatar3.setImageDrawable(resource);
                    }
                });
            } else if (dataArray.size() > 3) {
                realtv.setVisibility(View.VISIBLE);
                autorel3.setVisibility(View.VISIBLE);
                autorrel2.setVisibility(View.VISIBLE);
                if(new BlackDao(this).select(dataArray.getJSONObject(0).getString("uid")).equals("")){
                    name.setText(dataArray.getJSONObject(0).getString("nickname"));
                }else{
                    name.setText(new BlackDao(this).select(dataArray.getJSONObject(0).getString("uid")));
                }
                star1.setText(dataArray.getJSONObject(0).getString("star") + "星光值");
                top1 = dataArray.getJSONObject(0).getString("uid");
                Glide.with(this).load(dataArray.getJSONObject(0).getString("avatar")).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        avatar1.setImageDrawable(resource);
                    }
                });


                if(new BlackDao(this).select(dataArray.getJSONObject(1).getString("uid")).equals("")){
                    name2.setText(dataArray.getJSONObject(1).getString("nickname"));
                }else{
                    name2.setText(new BlackDao(this).select(dataArray.getJSONObject(1).getString("uid")));
                }
                star2.setText(dataArray.getJSONObject(1).getString("star") + "星光值");
                top2 = dataArray.getJSONObject(1).getString("uid");
                Glide.with(this).load(dataArray.getJSONObject(1).getString("avatar")).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        avatar2.setImageDrawable(resource);
                    }
                });


                if(new BlackDao(this).select(dataArray.getJSONObject(2).getString("uid")).equals("")){
                    name3.setText(dataArray.getJSONObject(2).getString("nickname"));
                }else{
                    name3.setText(new BlackDao(this).select(dataArray.getJSONObject(2).getString("uid")));
                }

                star3.setText(dataArray.getJSONObject(2).getString("star") + "星光值");
                top3 = dataArray.getJSONObject(2).getString("uid");
                Glide.with(this).load(dataArray.getJSONObject(2).getString("avatar")).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        avatar3.setImageDrawable(resource);
                    }
                });

                // Starts at index 3 because indices 0 to 2 are already on the podium.
                for (int i = 3; i < dataArray.size(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("avatar", dataArray.getJSONObject(i).getString("avatar"));
                    map.put("nickname", dataArray.getJSONObject(i).getString("nickname"));
                    map.put("star", dataArray.getJSONObject(i).getString("star"));
                    map.put("uid", dataArray.getJSONObject(i).getString("uid"));
                    list.add(map);
                }


                // The adapter is created here unless init already did so, and only notified
                // afterwards, which relies on list being mutated in place.
                if (adapter == null) {
                    adapter = new StarlightchartAdapter(this, list);
                    listview.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the bottom gift sheet for recipient uid, and uid is captured by the send listener.
     * The gift grid and balance arrive asynchronously from gift(...), so the sheet can appear
     * before the grid is filled.
     */
    public void dialog_gift(String uid){
        // Cleared first so a selection left over from an earlier sheet cannot be sent to this
        // recipient.
        giveUid="";
        Dialog dialog = new Dialog(this, R.style.Tips);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_gift, null);

        TextView zengsong = contentView.findViewById(R.id.zengsong);
        ViewPager vpViewPages = contentView.findViewById(R.id.viewPager);
        AutoLinearLayout chognzhi = contentView.findViewById(R.id.chongzhi);
        CirclePageIndicator indicator = contentView.findViewById(R.id.indicator);
        // Stored in the field so that the purchase and recharge callbacks, which run later, can
        // update this sheet's balance.
        num=contentView.findViewById(R.id.num);
        gift( vpViewPages,  indicator,num);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.show();
        // Closes the loading dialog that the boost click opened, now that the sheet is visible.
        loadingDialog.dismiss();
        // Sending needs a selected gift; purchaseGift then receives the recipient, the gift id and
        // this sheet so it can close it on success.
        zengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giveUid.equals("")){
                    CustomToast.INSTANCE.showToast(StarlightChartsActivity.this,"请先选择礼物");
                }else {
                    purchaseGift(uid,giveUid,num,dialog);
                }

            }
        });

        // The recharge link shows the loading dialog and starts getList; initPopwindow dismisses
        // that dialog later.
        chognzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtil.isFastClick()){
                    loadingDialog.loading();
                    getList();
                }
            }
        });
    }
    /**
     * Fetches the gift catalogue and the user's coin balance. On code "200", userCoin goes into
     * num. A non-empty giftList becomes DLGridViewBeans paged into vpViewPages by DLVPSetting with
     * grid sizes 2 and 4, and the indicator follows the pager. An empty list leaves the pager
     * unset.
     */
    public void gift(ViewPager vpViewPages,CirclePageIndicator indicator,TextView num) {
        Map<String, Object> recv = new HashMap<>();
        UserModel userModel = new UserModel();
        userModel.registerget(this, recv, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject da = JSON.parseObject(o.toString());
                if (String.valueOf(da.getString("code")).equals("200")) {
                    JSONObject data = JSON.parseObject(da.getString("data"));
                    num.setText(data.getString("userCoin"));
                    JSONArray dataArray = JSON.parseArray(data.getString("giftList"));
                    if (dataArray.size() > 0) {
                        List<DLGridViewBean> list = new ArrayList<>();
                        for (int i = 0; i < dataArray.size(); i++) {
                            DLGridViewBean dlGridViewBean = new DLGridViewBean();
                            dlGridViewBean.setId(dataArray.getJSONObject(i).getString("id"));
                            dlGridViewBean.setGiftImg(dataArray.getJSONObject(i).getString("giftImg"));
                            dlGridViewBean.setgiftGif(dataArray.getJSONObject(i).getString("giftGif"));
                            dlGridViewBean.setgiftName(dataArray.getJSONObject(i).getString("giftName"));
                            dlGridViewBean.setgiftType(dataArray.getJSONObject(i).getString("giftType"));
                            dlGridViewBean.setgiftPrice(dataArray.getJSONObject(i).getString("giftPrice"));
                            dlGridViewBean.setstarlightValue(dataArray.getJSONObject(i).getString("starlightValue"));
                            dlGridViewBean.setstarlightRatio(dataArray.getJSONObject(i).getString("starlightRatio"));
                            dlGridViewBean.setgiftState(dataArray.getJSONObject(i).getString("giftState"));
                            // Every bean starts with type "false".
                            dlGridViewBean.settype("false");
                            list.add(dlGridViewBean);
                        }
                        // Selection is single across all pages. Each page adapter receives the
                        // same changeState id, so at most one gift appears selected.
                        setting = new DLVPSetting(StarlightChartsActivity.this, 2, 4, new DLVPSetting.OnClickItemListener() {
                            @Override
                            public void OnClickItem(int position, DLGridViewBean bean, DLGridViewAdapter adapter, DLViewPagerAdapter viewPagerAdapter, List<DLGridViewAdapter> adapters) {
                                // Tapping the selected gift again deselects it. For example, with
                                // giveUid "7", tapping gift 7 calls changeState("") on every page
                                // and resets giveUid to "".
                                if (bean.getId().equals(giveUid)) {
                                    for (int i = 0; i < adapters.size(); i++) {
                                        adapters.get(i).changeState("");
                                    }
                                    giveUid="";
                                } else {
                                    for (int i = 0; i < adapters.size(); i++) {
                                        adapters.get(i).changeState(bean.getId());
                                    }
                                    giveUid=bean.getId();
                                }
                            }
                            @Override
                            public void OnClickItem(int position, Map<String, Object> map) {
                                Toast.makeText(StarlightChartsActivity.this, (String) map.get("txt"), Toast.LENGTH_SHORT).show();
                            }
                        });
                        vpViewPages.setAdapter(setting.getAdapter(list));
                        indicator.setViewPager(vpViewPages);
                    }
                }else {
                    CustomToast.INSTANCE.showToast(StarlightChartsActivity.this,da.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(StarlightChartsActivity.this, message.result);
            }
        });

    }

    /**
     * Buys gift id for recipient uid. In the request, "giveUid" is the sender's stored uid, while
     * the field of the same name supplied id. On code "200" it updates the balance, re-fetches the
     * ranking, posts InfoRushEvent and closes the sheet. Any other code only shows the server
     * message and leaves the sheet open.
     */
    public void purchaseGift(String uid,String id,TextView num,Dialog dialog) {
        Map<String, Object> recv = new HashMap<>();
        //收集礼物用户ID
        recv.put("collectUid",uid);
       // 礼物ID
        recv.put("giftId", id);
        recv.put("giveUid",shared.getSharedPreference("uid", ""));
        UserModel userModel = new UserModel();
        userModel.registerget(this, recv, MyApplication.path + "trade-provider/api/order/gift/purchaseGift", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject da = JSON.parseObject(o.toString());
                if (String.valueOf(da.getString("code")).equals("200")) {
                    JSONObject data = JSON.parseObject(da.getString("data"));
                    num.setText(data.getString("userCoin"));
                    // Re-fetches so the podium reflects the new star values; this needs the
                    // lat/lon intent extras.
                    Starlight();
                    CustomToast.INSTANCE.showToast(StarlightChartsActivity.this,"助力成功");
                    // Signals other screens that user info changed; subscribers are outside this
                    // class.
                    EventBus.getDefault().post(new InfoRushEvent());
                    dialog.dismiss();
                }else {
                    CustomToast.INSTANCE.showToast(StarlightChartsActivity.this, da.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(StarlightChartsActivity.this,message.result);
            }
        });

    }

    /**
     * Re-fetches the ranking near the position given by the "lat" and "lon" intent extras. Both
     * must be numeric strings, because Double.valueOf throws otherwise.
     */
    public void Starlight() {
        Map<String, Object> recv = new HashMap<>();
        recv.put("lat",Double.valueOf(getIntent().getStringExtra("lat")));
        recv.put("lon", Double.valueOf(getIntent().getStringExtra("lon")));
        UserModel userModel = new UserModel();
        userModel.registerget(this, recv, MyApplication.path + "user-provider/api/uini/map/top", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject da = JSON.parseObject(o.toString());
                if (String.valueOf(da.getString("code")).equals("200")) {
                    JSONArray data = JSON.parseArray(da.getString("data"));
                    // An empty ranking leaves the current display untouched instead of clearing
                    // it.
                    if (data.size() > 0) {
                        // The whole response is passed on, and Starlight(JSONObject) parses "data"
                        // again.
                        Starlight(da);
                    }
                }else {
                    CustomToast.INSTANCE.showToast(StarlightChartsActivity.this, da.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(StarlightChartsActivity.this,message.result);
            }
        });

    }

    /**
     * Loads the recharge products for the recharge chooser. Every call rebuilds listuini from
     * scratch.
     */
    private void getList() {

        Map<String, Object> recv = new HashMap<>();
        recv.put("deviceType ", "2");
        AccountModel userModel = new AccountModel();
        userModel.getUiniBiList(this, recv, MyApplication.path + "trade-provider/api/order/coinProduct", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject obj = JSON.parseObject(o.toString());
                if (obj.getString("code").equals("200")) {
                    listuini.clear();
                    JSONArray list = obj.getJSONArray("data");
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            UiniBiBean UiniBiBean = JSON.parseObject(list.getJSONObject(i).toJSONString(), UiniBiBean.class);
                            listuini.add(UiniBiBean);
                        }
                        // Reset before initPopwindow, whose setSelect(0) sets it to the first
                        // product's id.
                        iduini = 0;
                        initPopwindow();
                    }
                } else {
                    // The loading dialog is dismissed here and in fail; on success initPopwindow
                    // does it.
                    CustomToast.INSTANCE.showToast(StarlightChartsActivity.this, obj.getString("message"));
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void fail(HwMessage message) {
                loadingDialog.dismiss();
                CustomToast.INSTANCE.showToast(StarlightChartsActivity.this, message.result);
            }
        });
    }

    /**
     * Shows the recharge chooser as a bottom dialog with the products in a three-column grid. The
     * first product is preselected, and WeChat Pay is the default.
     */
    private void initPopwindow() {
        // Reset so every new chooser starts on WeChat Pay, matching the icons' initial state from
        // the layout.
        payType = 0;
        dialoguini = new Dialog(this, R.style.Tips);
        //设置它的ContentView
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pop_pay, null);
        final RecyclerView rv = contentView.findViewById(R.id.rv);
        final TextView tv_bt = contentView.findViewById(R.id.tv_bt);

        final ImageView iv_bt_wechat = contentView.findViewById(R.id.iv_bt_wechat);
        final ImageView iv_bt_ali = contentView.findViewById(R.id.iv_bt_ali);

        Window window = dialoguini.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialoguini.setCanceledOnTouchOutside(true);
        dialoguini.setContentView(contentView);
        dialoguini.show();

        // A new adapter over the shared listuini; setSelect changes the beans it displays.
        final AccountAdapter adapter = new AccountAdapter(this, listuini);
        GridLayoutManager layoutmanager = new GridLayoutManager(this, 3);
        rv.setLayoutManager(layoutmanager);
        rv.setAdapter(adapter);

        // GridSpaceItemDecoration is added with 3 columns and spacings 100 and 10.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, 100, 10));
        // Preselects index 0 before any tap, so iduini holds a real productId whenever the list is
        // non-empty.
        setSelect(0);
        adapter.setOnItemClickListener(new AccountAdapter.onItemClickListener() {

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                // Moves the selection flag and iduini to the tapped product, then redraws the
                // grid.
                setSelect(position);
                adapter.notifyDataSetChanged();
            }
        });

        tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });
        // The two icons behave as a radio pair: each one sets payType and swaps the istrue and
        // iv_unselect images.
        iv_bt_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 0;
                iv_bt_wechat.setImageResource(R.drawable.istrue);
                iv_bt_ali.setImageResource(R.drawable.iv_unselect);
            }
        });
        iv_bt_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 1;
                iv_bt_wechat.setImageResource(R.drawable.iv_unselect);
                iv_bt_ali.setImageResource(R.drawable.istrue);
            }
        });
        // Closes the loading dialog opened by the recharge click.
        loadingDialog.dismiss();
    }

    /**
     * Creates a recharge order and hands the response to the payment SDK matching payType. Network
     * failures are ignored silently.
     */
    private void pay() {
        if (iduini == 0) {
            ToastUtils.s(this, "请选择商品！");
            return;
        }
        Map<String, Object> recv = new HashMap<>();
        recv.put("orderType", "2");
        // payType is sent as the integer 0 or 1.
        recv.put("payType", payType);
        // The "qudao" preference is sent as the order source, or "" when it is missing.
        recv.put("source", shared.getSharedPreference("qudao", ""));
        recv.put("productId", iduini);
        // The receiver is the logged-in user, so the coins go to the user's own balance.
        recv.put("receiveUid", shared.getSharedPreference("uid", ""));
        AccountModel userModel = new AccountModel();
        userModel.postPay(StarlightChartsActivity.this, recv, MyApplication.path + "trade-provider/api/order/create", new ViewCallback() {

            @Override
            public void success(Object o) {

                JSONObject obj = JSON.parseObject(o.toString());
                if (obj.getString("code").equals("200")) {
                    // WeChat Pay uses data.requestMap mapped to PayInfo; its result returns
                    // through the EventMessage subscriber. Alipay uses the string data.body,
                    // passed to aliPay.
                    if (payType == 0) {
                        PayInfo payInfo = obj.getJSONObject("data").getObject("requestMap", PayInfo.class);
                        WXApiHelper.get().doWxPay(payInfo);
                    } else {
                        String aliResponse = obj.getJSONObject("data").getString("body");
                        aliPay(aliResponse);
                    }
                }
            }

            @Override
            public void fail(HwMessage msg) {

            }
        });
    }

    /**
     * Sets exactly one product's select flag and copies its productId into iduini. For example,
     * with three products setSelect(1) clears indices 0 and 2 and takes product 1's id. An index
     * outside the list clears every flag and leaves iduini unchanged.
     */
    public void setSelect(int i) {
        for (int j = 0; j < listuini.size(); j++) {
            if (j == i) {
                listuini.get(j).setSelect(true);
                iduini = listuini.get(j).getProductId();
            } else {
                listuini.get(j).setSelect(false);
            }
        }
    }

    /**
     * The what-code that tags Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The SDK call runs on a new background thread. Its result map comes back to the main thread
     * through mHandler, because handleMessage touches dialogs and views.
     */
    public void aliPay(String aliResponse) {
        final String payInfo = aliResponse;

        Thread payThread = new Thread(new Runnable() {

            @Override
            public void run() {
                AuthTask authTask = new AuthTask(StarlightChartsActivity.this);
                Map<String, String> result = authTask.authV2(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // sendMessage queues the result; the background thread ends right after.
                mHandler.sendMessage(msg);
            }
        });
        payThread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.e("zjali1",""+payResult);
                        // Null-checked because the chooser is created only after a successful
                        // getList.
                        if (dialoguini != null) {
                            dialoguini.dismiss();
                        }
                        // Refreshes the coin balance in the open gift sheet. Any status other than
                        // success is ignored.
                        gift();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Re-reads only userCoin from the gift list endpoint to refresh num after a recharge. The
     * pager is not rebuilt, so the gift selection in the open sheet is kept.
     */
    public void gift() {
        Map<String, Object> recv = new HashMap<>();
        UserModel userModel = new UserModel();
        userModel.registerget(this, recv, MyApplication.path + "trade-provider/api/order/gift/list", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject da = JSON.parseObject(o.toString());
                if (String.valueOf(da.getString("code")).equals("200")) {
                    JSONObject data = JSON.parseObject(da.getString("data"));
                    num.setText(data.getString("userCoin"));
                }else {
                    CustomToast.INSTANCE.showToast(StarlightChartsActivity.this, da.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(StarlightChartsActivity.this, message.result);
            }
        });

    }
    //支付回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage messageEvent) {
        // Type 0 counts as a successful payment: toast, close the chooser, refresh the balance.
        // Any other type only shows the failure toast. ThreadMode.MAIN keeps these view updates on
        // the main thread.
        if (messageEvent.getType() == 0) {
            ToastUtils.s(this, "支付成功");
            if (dialoguini != null) {
                dialoguini.dismiss();
            }
            gift();
        } else {
            ToastUtils.s(this, "支付失败");
        }
    }
    /**
     * No threadMode is given, so EventBus calls this on the posting thread; posts must come from
     * the main thread because it sets TextViews.
     */
    @Subscribe
    public void onEvent(MsgEvent message){
        // Only type "1" is handled. List rows are redrawn, and each podium slot whose uid matches
        // has its name recomputed.
        if(message.type.equals("1")){
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            // Uses the same name rule as Starlight(JSONObject): a non-empty BlackDao value wins,
            // otherwise the nickname at the slot's index in ranking (0, 1 or 2).
            if(message.uid.equals(top1)){
                if(new BlackDao(this).select(message.uid).equals("")){
                    name.setText(ranking.getJSONObject(0).getString("nickname"));
                }else{
                    name.setText(new BlackDao(this).select(message.uid));
                }
            }
            if(message.uid.equals(top2) && ranking.size() > 1){
                if(new BlackDao(this).select(message.uid).equals("")){
                    name2.setText(ranking.getJSONObject(1).getString("nickname"));
                }else{
                    name2.setText(new BlackDao(this).select(message.uid));
                }
            }
            if(message.uid.equals(top3) && ranking.size() > 2){
                if(new BlackDao(this).select(message.uid).equals("")){
                    name3.setText(ranking.getJSONObject(2).getString("nickname"));
                }else{
                    name3.setText(new BlackDao(this).select(message.uid));
                }
            }
        }
    }
}
