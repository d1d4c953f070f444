/*
 * Lets a user pick partner-recommendation filters (city, hometown, education, income, marriage, an
 * age range and a height range), loads the saved choice from the server and saves it back. Each
 * filter choice is held as a string code in a field; the buttons only restyle themselves to show
 * it, and addcp sends all the codes in one JSON body. A filter tap only takes effect when the
 * shared preference "vipStat" equals "1". Otherwise the tap fetches the VIP product list and opens
 * a bottom payment dialog. WeChat results come back through EventBus and Alipay results through a
 * Handler, and both paths set "vipStat" to "1" on success.
 */
package com.torsavel.uini.Activity.realcp;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.youth.banner.Banner;
import com.torsavel.uini.Activity.myaccount.adapter.VipAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.CpcardEvent;
import com.torsavel.uini.Event.EventMessage;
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
import com.torsavel.uini.View.DoubleSlideSeekBar;
import com.torsavel.uini.View.GridSpaceItemDecoration;
import com.torsavel.uini.View.ObservableScrollView;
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

//推荐设置
public class TjszActivity extends BaseActivity {

    /**
     * Bound by ButterKnife from activity_tjsz. Each filter group is a set of mutually exclusive
     * text buttons: the chosen one gets the radius_26_333333 background with #B8FF29 text, and the
     * others get radius_26_f5f4f7 with #333333 text.
     */
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.city_all)
    TextView city_all;
    @BindView(R.id.city_tong)
    TextView city_tong;
    @BindView(R.id.hometown_all)
    TextView hometown_all;
    @BindView(R.id.hometown_tong)
    TextView hometown_tong;
    @BindView(R.id.education_all)
    TextView education_all;
    @BindView(R.id.education_shuo)
    TextView education_shuo;
    @BindView(R.id.education_ben)
    TextView education_ben;
    @BindView(R.id.income_all)
    TextView income_all;
    @BindView(R.id.income_10)
    TextView income_10;
    @BindView(R.id.income_20)
    TextView income_20;
    @BindView(R.id.income_30)
    TextView income_30;
    @BindView(R.id.marriage_all)
    TextView marriage_all;
    @BindView(R.id.marriage_wei)
    TextView marriage_wei;
    /**
     * The two-thumb range bars for age and height. Their range listeners, set in init, write the
     * lowerX/upperX fields and the labels text_ages and text_height.
     */
    @BindView(R.id.seek_age)
    DoubleSlideSeekBar seek_age;
    @BindView(R.id.seekhight)
    DoubleSlideSeekBar seekhight;
    @BindView(R.id.text_ages)
    TextView text_ages;
    @BindView(R.id.text_height)
    TextView text_height;
    @BindView(R.id.text_next)
    TextView text_next;
    @BindView(R.id.text_reset)
    TextView text_reset;
    /**
     * Scroll container holding the filters. init asks its parent not to intercept touch events.
     */
    @BindView(R.id.tjsz_scrollview)
    ObservableScrollView tjsz_scrollview;

    /**
     * Preference store opened under the name "uini" in init. It is read for "vipStat", "uid" and
     * "qudao", and it is written with "vipStat" = "1" after a successful payment.
     */
    private SharedPreferencesHelper shared;

    /**
     * Drawable resource ids shown in the payment dialog's banner. init fills it with nine images,
     * vip9 first, and initPopwindow hands it to Banner.update each time the dialog is built.
     */
    private ArrayList<Integer> imagePath = new ArrayList<>();  //数据来源

    /**
     * VIP products parsed from the vipProduct response. The same list instance is given to
     * VipAdapter, so the selection flags set by setSelect show up in the grid after
     * notifyDataSetChanged.
     */
    private List<VipBean> listvip = new ArrayList<>();//vip列表数据
    /**
     * productId of the selected product. The value 0 means nothing is chosen, and pay refuses to
     * create an order in that case. getList resets it to 0 and initPopwindow's setSelect(0) then
     * sets it to the first product's id.
     */
    private int id = 0;//商品id
    /**
     * Payment channel sent as "payType": 0 is WeChat and 1 is Alipay. It is reset to 0 every time
     * the dialog is built, and it also decides how pay reads the order response.
     */
    private int payType = 0;//支付方式
    private LoadingDialog loadingDialog;
    /**
     * One Dialog with the Tips style is created in init and reused. Each initPopwindow call
     * replaces its content view with a freshly inflated layout.
     */
    private Dialog dialog_vip;
    /**
     * Filter codes sent by addcp. The defaults here match the values the "{}" branch of
     * getRecommendationSetting restores: "1" means the "all" option in each button group, ages are
     * 18-45 and heights are 150-200. Ages and heights are kept as whole-number strings.
     */
    private String city = "1";
    private String education = "1";
    private String hometown = "1";
    private String income = "1";
    private String lowerAge = "18";
    private String upperAge = "45";
    private String lowerHeight = "150";
    private String upperHeight = "200";
    private String marriage = "1";


    /**
     * Routes every bound button. The filter buttons follow one pattern: when "vipStat" is "1",
     * highlight the tapped option, dim its siblings and store its code. When "vipStat" is anything
     * else, including missing (read as ""), the choice is left unchanged and getList opens the VIP
     * purchase dialog instead.
     */
    @OnClick({R.id.goback, R.id.city_all, R.id.city_tong, R.id.hometown_all, R.id.hometown_tong,
            R.id.education_all, R.id.education_shuo, R.id.education_ben,
            R.id.income_all, R.id.income_10, R.id.income_20, R.id.income_30, R.id.marriage_all, R.id.marriage_wei,
            R.id.text_next, R.id.text_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.city_all:
                // "vipStat" is read on every tap rather than cached, so a purchase completed while
                // this screen is open unlocks the filters straight away.
                if (shared.getSharedPreference("vipStat", "").equals("1")) {
                    city_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                    city_all.setTextColor(Color.parseColor("#B8FF29"));
                    city_tong.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    city_tong.setTextColor(Color.parseColor("#333333"));
                    city = "1";
                } else {
                    getList();
                }
                break;
            case R.id.city_tong:
                if (shared.getSharedPreference("vipStat", "").equals("1")) {
                    city_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    city_all.setTextColor(Color.parseColor("#333333"));
                    city_tong.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                    city_tong.setTextColor(Color.parseColor("#B8FF29"));
                    // The city field holds "1" for the all button and "2" for the tong button.
                    // getRecommendationSetting highlights tong for any stored value other than
                    // "1".
                    city = "2";
                } else {
                    getList();
                }
                break;
            case R.id.hometown_all:
                if (shared.getSharedPreference("vipStat", "").equals("1")) {
                    hometown_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                    hometown_all.setTextColor(Color.parseColor("#B8FF29"));
                    hometown_tong.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    hometown_tong.setTextColor(Color.parseColor("#333333"));
                    hometown = "1";
                } else {
                    getList();
                }
                break;
            case R.id.hometown_tong:
                if (shared.getSharedPreference("vipStat", "").equals("1")) {
                    hometown_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    hometown_all.setTextColor(Color.parseColor("#333333"));
                    hometown_tong.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                    hometown_tong.setTextColor(Color.parseColor("#B8FF29"));
                    hometown = "2";
                } else {
                    getList();
                }
                break;
            case R.id.education_all:
                if (shared.getSharedPreference("vipStat", "").equals("1")) {
                    education_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                    education_all.setTextColor(Color.parseColor("#B8FF29"));
                    education_ben.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    education_ben.setTextColor(Color.parseColor("#333333"));
                    education_shuo.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    education_shuo.setTextColor(Color.parseColor("#333333"));
                    education = "1";
                } else {
                    getList();
                }
                break;
            case R.id.education_ben:
                if (shared.getSharedPreference("vipStat", "").equals("1")) {
                    education_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    education_all.setTextColor(Color.parseColor("#333333"));
                    education_ben.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                    education_ben.setTextColor(Color.parseColor("#B8FF29"));
                    education_shuo.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    education_shuo.setTextColor(Color.parseColor("#333333"));
                    // education_ben stores "3" and education_shuo stores "4". When loading, any
                    // value other than "1" or "3" highlights the shuo button.
                    education = "3";
                } else {
                    getList();
                }
                break;
            case R.id.education_shuo:
                if (shared.getSharedPreference("vipStat", "").equals("1")) {
                    education_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    education_all.setTextColor(Color.parseColor("#333333"));
                    education_ben.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    education_ben.setTextColor(Color.parseColor("#333333"));
                    education_shuo.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                    education_shuo.setTextColor(Color.parseColor("#B8FF29"));
                    education = "4";
                } else {
                    getList();
                }
                break;
            case R.id.income_all:
                if (shared.getSharedPreference("vipStat", "").equals("1")) {
                    income_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                    income_all.setTextColor(Color.parseColor("#B8FF29"));
                    income_10.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    income_10.setTextColor(Color.parseColor("#333333"));
                    income_20.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    income_20.setTextColor(Color.parseColor("#333333"));
                    income_30.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    income_30.setTextColor(Color.parseColor("#333333"));
                    income = "1";
                } else {
                    getList();
                }
                break;
            case R.id.income_10:
                if (shared.getSharedPreference("vipStat", "").equals("1")) {
                    income_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    income_all.setTextColor(Color.parseColor("#333333"));
                    income_10.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                    income_10.setTextColor(Color.parseColor("#B8FF29"));
                    income_20.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    income_20.setTextColor(Color.parseColor("#333333"));
                    income_30.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    income_30.setTextColor(Color.parseColor("#333333"));
                    // Income codes are "1" for all, then "10", "20" and "30" for the three tiers.
                    // On load, only these four exact strings change the highlight.
                    income = "10";
                } else {
                    getList();
                }
                break;
            case R.id.income_20:
                if (shared.getSharedPreference("vipStat", "").equals("1")) {
                    income_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    income_all.setTextColor(Color.parseColor("#333333"));
                    income_10.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    income_10.setTextColor(Color.parseColor("#333333"));
                    income_20.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                    income_20.setTextColor(Color.parseColor("#B8FF29"));
                    income_30.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    income_30.setTextColor(Color.parseColor("#333333"));
                    income = "20";
                } else {
                    getList();
                }
                break;
            case R.id.income_30:
                if (shared.getSharedPreference("vipStat", "").equals("1")) {
                    income_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    income_all.setTextColor(Color.parseColor("#333333"));
                    income_10.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    income_10.setTextColor(Color.parseColor("#333333"));
                    income_20.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    income_20.setTextColor(Color.parseColor("#333333"));
                    income_30.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                    income_30.setTextColor(Color.parseColor("#B8FF29"));
                    income = "30";
                } else {
                    getList();
                }
                break;
            case R.id.marriage_all:
                if (shared.getSharedPreference("vipStat", "").equals("1")) {
                    marriage_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                    marriage_all.setTextColor(Color.parseColor("#B8FF29"));
                    marriage_wei.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    marriage_wei.setTextColor(Color.parseColor("#333333"));
                    marriage = "1";
                } else {
                    getList();
                }
                break;
            case R.id.marriage_wei:
                if (shared.getSharedPreference("vipStat", "").equals("1")) {
                    marriage_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                    marriage_all.setTextColor(Color.parseColor("#333333"));
                    marriage_wei.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                    marriage_wei.setTextColor(Color.parseColor("#B8FF29"));
                    // The marriage field holds "1" for the all button and "0" for the wei button.
                    // On load, anything other than "1" highlights wei.
                    marriage = "0";
                } else {
                    getList();
                }
                break;
            case R.id.text_next:
                // addcp runs only when AppUtil.isFastClick() returns true; otherwise the tap is
                // dropped, which keeps repeated taps from sending several save requests.
                if (!AppUtil.isFastClick()) return;
                addcp();
                break;
            case R.id.text_reset:
                // Reset does not restore local defaults. It re-reads the server copy, so the
                // defaults apply only when the server has no saved setting and returns "{}". This
                // path is not gated on "vipStat".
                getRecommendationSetting();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tjsz;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // shared must exist before anything else here, because getRecommendationSetting (called
        // below) and every filter tap read from it.
        shared = new SharedPreferencesHelper(this, "uini");

        // Registration makes onReceiveMsg receive the EventMessage carrying the WeChat payment
        // result.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        // The dialog is created once and is shown only from initPopwindow.
        dialog_vip = new Dialog(this, R.style.Tips);

        imagePath.add(R.drawable.vip9);
        imagePath.add(R.drawable.vip1);
        imagePath.add(R.drawable.vip2);
        imagePath.add(R.drawable.vip3);
        imagePath.add(R.drawable.vip4);
        imagePath.add(R.drawable.vip5);
        imagePath.add(R.drawable.vip6);
        imagePath.add(R.drawable.vip7);
        imagePath.add(R.drawable.vip8);

        // The bar may report fractional values. Both the label and the fields are written inside a
        // post() so they change on the UI thread. %.0f rounds to a whole number, for example low
        // 18.6 and big 44.2 give the label "19-44", lowerAge "19" and upperAge "44".
        seek_age.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(final float low, final float big) {
                text_ages.post(new Runnable() {
                    @Override
                    public void run() {
                        text_ages.setText(String.format("%.0f", low) + "-" + String.format("%.0f", big));
                        lowerAge = String.format("%.0f", low);
                        upperAge = String.format("%.0f", big);
                    }
                });
            }
        });

        // Same handling as the age bar. For example, 160.0 and 185.0 give "160-185" and set
        // lowerHeight and upperHeight.
        seekhight.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(final float low, final float big) {
                text_height.post(new Runnable() {
                    @Override
                    public void run() {
                        text_height.setText(String.format("%.0f", low) + "-" + String.format("%.0f", big));
                        lowerHeight = String.format("%.0f", low);
                        upperHeight = String.format("%.0f", big);
                    }
                });
            }
        });

        // Only the height bar registers this second listener. When it fires is decided inside
        // DoubleSlideSeekBar, and here it simply opens the VIP purchase flow through getList.
        seekhight.setOnRangeListenervip(new DoubleSlideSeekBar.onRangeListenervip() {
            @Override
            public void onRangevip() {
                getList();
            }
        });

        // Fills the filters and bars from the server as soon as the screen opens.
        getRecommendationSetting();

        // Asks the scroll view's parent not to intercept touch events, so drags inside the scroll
        // view, including on the range bars, are not taken over by an enclosing view.
        tjsz_scrollview.getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * 获取VIP列表
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceType", "2");
        // Requests the VIP product list from trade-provider. The response is read as JSON with
        // "code", "data" and "message".
        new AccountModel().getUiniBiList(this, null, MyApplication.path + "trade-provider/api/order/vipProduct", new ViewCallback() {
            @Override
            public void success(Object value) {
                JSONObject jsonObject = JSON.parseObject(value.toString());
                // Only the code "200" counts as success. Any other code shows the server's
                // "message" as a toast and leaves the old listvip in place.
                if (jsonObject.getString("code").equals("200")) {
                    // The list is cleared before it is refilled, so opening the dialog several
                    // times does not duplicate products.
                    listvip.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // A missing or empty "data" array leaves listvip empty and shows no dialog, so
                    // the tap appears to do nothing.
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            VipBean vipBean = jsonArray.getObject(i, VipBean.class);
                            listvip.add(vipBean);
                        }
                        // The old product id is dropped here. initPopwindow then selects position
                        // 0, which sets id to the first new product's productId.
                        id = 0;
                        initPopwindow();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(TjszActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                // Transport or HTTP failures show message.result and open no dialog.
                CustomToast.INSTANCE.showToast(TjszActivity.this, message.result);
            }
        });
    }


    /**
     * 支付VIP相关
     */
    private void initPopwindow() {
        // Each opening starts on WeChat (payType 0), whatever the user picked the last time.
        payType = 0;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay_vip, null);
        ImageView close = view.findViewById(R.id.close);
        RecyclerView rv = view.findViewById(R.id.rv);
        Banner banner = view.findViewById(R.id.banner);
        TextView textView = view.findViewById(R.id.tv_bt);
        ImageView iv_bt_wechat = view.findViewById(R.id.iv_bt_wechat);
        ImageView iv_bt_ali = view.findViewById(R.id.iv_bt_ali);
        // The adapter shares listvip, so a selection change only needs setSelect followed by a
        // redraw.
        final VipAdapter adapter = new VipAdapter(this, listvip);

        // Zero decor padding, MATCH_PARENT width and bottom gravity make the dialog a full-width
        // sheet attached to the bottom of the screen.
        Window window = dialog_vip.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.horizontalMargin = 0;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        // Tapping outside the sheet dismisses it, the same as the close icon.
        dialog_vip.setCanceledOnTouchOutside(true);
        // A new view is inflated on every call, so listeners and the item decoration are attached
        // to fresh widgets and do not pile up on old ones.
        dialog_vip.setContentView(view);
        dialog_vip.show();

        banner.setImageLoader(new GlideImageLoader());
        banner.update(imagePath);
        // Returns true for the back key so this view consumes it. Any other key returns false and
        // is handled normally.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        // A grid tap moves the single selection to that product and updates id, then redraws every
        // cell so the old highlight is cleared.
        adapter.setOnItemClickListener(new VipAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setSelect(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Products are laid out three per row.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(adapter);
        // Preselects the first product, so a user who pays without tapping the grid buys item 0.
        setSelect(0);
        rv.addItemDecoration(new GridSpaceItemDecoration(3, 100, 10));


        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator is shown before the order request. pay's failure and
                // no-data paths dismiss it, and for a sent payment it stays up until onReceiveMsg
                // or mHandler handles the result.
                loadingDialog.loading();
                pay();
            }
        });
        iv_bt_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching the channel only changes payType and swaps the two check images.
                // Nothing is sent until the pay button is pressed.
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
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the dialog. listvip, id and payType keep their values until
                // the next initPopwindow.
                dialog_vip.dismiss();
            }
        });
    }

    /**
     * 设置哪一个被选中
     *
     * @param position
     */
    public void setSelect(int position) {//设置哪一个被选中
        // Walks the whole list so exactly one product is flagged when position is in range. For
        // example, with three products and position 1, items 0 and 2 are cleared, item 1 is set
        // and id becomes item 1's productId. A position outside the list clears every flag and
        // leaves id unchanged.
        for (int i = 0; i < listvip.size(); i++) {
            if (i == position) {
                listvip.get(i).setSelect(true);
                id = listvip.get(i).getProductId();
            } else {
                listvip.get(i).setSelect(false);
            }
        }
    }

    /**
     * 支付
     */
    private void pay() {
        // 0 is the "nothing selected" value set by getList. This also blocks products whose
        // productId is 0.
        if (id == 0) {
            CustomToast.INSTANCE.showToast(this, "请选择商品！");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The order body sends orderType "1", the channel (0 WeChat, 1 Alipay) and the chosen
        // product. It also sends the "qudao" preference as source and the user's "uid" as
        // receiveUid, both falling back to "" when unset.
        map.put("orderType", "1");
        map.put("payType", payType);   //支付方式（0 微信 1 支付宝）
        map.put("productId", id);//商品id
        map.put("source", shared.getSharedPreference("qudao", ""));
        map.put("receiveUid", shared.getSharedPreference("uid", ""));

        // Creates the order on trade-provider. The shape of "data" in the response depends on
        // payType.
        new AccountModel().postPay(this, map, MyApplication.path + "trade-provider/api/order/create", new ViewCallback() {
            @Override
            public void success(Object value) {
                JSONObject jsonObject = JSON.parseObject(value.toString());
                // With no "data" object there is nothing to pay, so the spinner is dropped and the
                // server's "message" is shown. The code field is not checked on this path.
                if (jsonObject.getJSONObject("data") == null) {
                    loadingDialog.dismiss();
                    CustomToast.INSTANCE.showToast(TjszActivity.this, jsonObject.getString("message"));
                    return;
                }
                // For WeChat, data.requestMap is mapped to PayInfo and handed to WXApiHelper, and
                // the outcome later arrives as an EventMessage. For Alipay, the string data.body
                // is passed to aliPay, and the outcome arrives through mHandler.
                if (payType == 0) {
                    PayInfo payInfo = jsonObject.getJSONObject("data").getObject("requestMap", PayInfo.class);
                    WXApiHelper.get().doWxPay(payInfo);
                } else {
                    String body = jsonObject.getJSONObject("data").getString("body");
                    aliPay(body);
                }
            }

            @Override
            public void fail(HwMessage message) {
                // A failed order request only removes the spinner and shows no message, so the
                // dialog stays open for another try.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 唤起支付宝
     */
    public void aliPay(final String authInfo) {
        // AuthTask.authV2 blocks until the Alipay flow ends, so it runs on a new thread. The
        // result map is sent to mHandler, whose handleMessage runs on the main thread and can
        // touch the views.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(TjszActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                // what = SDK_PAY_FLAG is how handleMessage tells this result apart from any other
                // message.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        // A new thread is started for each payment attempt and ends after posting its one message.
        authThread.start();
    }

    /**
     * Message tag that links aliPay's background result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * main thread's Looper and its handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the Map<String, String> that authV2 returned. PayResult reads the
                // status and result out of it.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    CustomToast.INSTANCE.showToast(TjszActivity.this, "支付成功");
                    // Persisting "vipStat" = "1" is what lets the next filter tap pass the check
                    // in onClick without another purchase.
                    shared.put("vipStat", "1");
                    if (dialog_vip != null)
                        dialog_vip.dismiss();
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                } else {
                    // Any status other than "9000", including user cancellation, is reported as
                    // failure. The payment sheet stays open and only the spinner is removed.
                    CustomToast.INSTANCE.showToast(TjszActivity.this, "支付失败");
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                }
            }
        }
    };

    /**
     * 支付的结果通知
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage message) {
        // Runs on the main thread because of ThreadMode.MAIN. A type of 0 means success. Any other
        // type is treated as failure, and in that case the dialog stays open. Success mirrors the
        // Alipay handler: persist "vipStat", drop the spinner and close the sheet.
        if (message.getType() == 0) {
            CustomToast.INSTANCE.showToast(this, "支付成功");
            shared.put("vipStat", "1");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (dialog_vip != null) {
                dialog_vip.dismiss();
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast.INSTANCE.showToast(this, "支付失败");
        }

    }


    //获取CP推荐设置
    public void getRecommendationSetting() {
        // Sends the current "uid" as userId ("" when unset) to the recommendation-setting lookup.
        Map map = new HashMap<>();
        map.put("userId", shared.getSharedPreference("uid", ""));
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/uini/real/couple/recommendation-setting/getRecommendationSetting", new ViewCallback() {
            @Override
            public void success(Object value) {
                JSONObject jsonObject = JSON.parseObject(value.toString());
                // A code other than "200" only shows the server's message. The fields and buttons
                // keep whatever they held before.
                if (jsonObject.getString("code").equals("200")) {
                    // The server returns the literal "{}" when the user has never saved settings.
                    // In that case the bars go back to 150-200 and 18-45, every group code becomes
                    // "1", and each group shows its "all" button as chosen.
                    if (jsonObject.getString("data").equals("{}")) {

                        seekhight.updateindex(150, 200);
                        seek_age.updateindex(18, 45);
                        city = "1";
                        hometown = "1";
                        education = "1";
                        income = "1";
                        marriage = "1";
                        city_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                        city_all.setTextColor(Color.parseColor("#B8FF29"));
                        city_tong.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                        city_tong.setTextColor(Color.parseColor("#333333"));
                        hometown_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                        hometown_all.setTextColor(Color.parseColor("#B8FF29"));
                        hometown_tong.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                        hometown_tong.setTextColor(Color.parseColor("#333333"));
                        education_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                        education_all.setTextColor(Color.parseColor("#B8FF29"));
                        education_ben.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                        education_ben.setTextColor(Color.parseColor("#333333"));
                        education_shuo.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                        education_shuo.setTextColor(Color.parseColor("#333333"));
                        income_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                        income_all.setTextColor(Color.parseColor("#B8FF29"));
                        income_10.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                        income_10.setTextColor(Color.parseColor("#333333"));
                        income_20.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                        income_20.setTextColor(Color.parseColor("#333333"));
                        income_30.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                        income_30.setTextColor(Color.parseColor("#333333"));
                        marriage_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                        marriage_all.setTextColor(Color.parseColor("#B8FF29"));
                        marriage_wei.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                        marriage_wei.setTextColor(Color.parseColor("#333333"));

                    } else {
                        // "data" arrives as a JSON string and is parsed a second time into an
                        // object.
                        JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("data"));

                        // Each saved value is copied into its field, so pressing next without
                        // changes resends exactly what was loaded.
                        lowerAge = jsonObject1.getString("lowerAge");
                        upperAge = jsonObject1.getString("upperAge");
                        lowerHeight = jsonObject1.getString("lowerHeight");
                        upperHeight = jsonObject1.getString("upperHeight");
                        city = jsonObject1.getString("city");
                        hometown = jsonObject1.getString("hometown");
                        education = jsonObject1.getString("education");
                        income = jsonObject1.getString("income");
                        marriage = jsonObject1.getString("marriage");

                        // Labels are built from the raw strings, for example lowerAge "20" and
                        // upperAge "35" give "20-35".
                        text_ages.setText(jsonObject1.getString("lowerAge") + "-" + jsonObject1.getString("upperAge"));
                        text_height.setText(jsonObject1.getString("lowerHeight") + "-" + jsonObject1.getString("upperHeight"));

                        // Integer.valueOf parses the saved strings. A missing or non-numeric value
                        // throws and stops the rest of this callback, so the button highlights
                        // below are not applied.
                        seekhight.updateindex(Integer.valueOf(jsonObject1.getString("lowerHeight")), Integer.valueOf(jsonObject1.getString("upperHeight")));
                        seek_age.updateindex(Integer.valueOf(jsonObject1.getString("lowerAge")), Integer.valueOf(jsonObject1.getString("upperAge")));


                        // City has two states: "1" selects all, and any other value selects tong,
                        // matching the "2" that onClick stores.
                        if (jsonObject1.getString("city").equals("1")) {
                            city_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                            city_all.setTextColor(Color.parseColor("#B8FF29"));
                            city_tong.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            city_tong.setTextColor(Color.parseColor("#333333"));
                        } else {
                            city_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            city_all.setTextColor(Color.parseColor("#333333"));
                            city_tong.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                            city_tong.setTextColor(Color.parseColor("#B8FF29"));
                        }

                        if (jsonObject1.getString("hometown").equals("1")) {
                            hometown_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                            hometown_all.setTextColor(Color.parseColor("#B8FF29"));
                            hometown_tong.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            hometown_tong.setTextColor(Color.parseColor("#333333"));
                        } else {
                            hometown_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            hometown_all.setTextColor(Color.parseColor("#333333"));
                            hometown_tong.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                            hometown_tong.setTextColor(Color.parseColor("#B8FF29"));
                        }

                        // "1" selects all and "3" selects ben. Every other value, including the
                        // "4" that onClick stores for shuo, falls to the shuo branch.
                        if (jsonObject1.getString("education").equals("1")) {
                            education_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                            education_all.setTextColor(Color.parseColor("#B8FF29"));
                            education_ben.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            education_ben.setTextColor(Color.parseColor("#333333"));
                            education_shuo.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            education_shuo.setTextColor(Color.parseColor("#333333"));
                        } else if (jsonObject1.getString("education").equals("3")) {
                            education_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            education_all.setTextColor(Color.parseColor("#333333"));
                            education_ben.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                            education_ben.setTextColor(Color.parseColor("#B8FF29"));
                            education_shuo.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            education_shuo.setTextColor(Color.parseColor("#333333"));
                        } else {
                            education_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            education_all.setTextColor(Color.parseColor("#333333"));
                            education_ben.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            education_ben.setTextColor(Color.parseColor("#333333"));
                            education_shuo.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                            education_shuo.setTextColor(Color.parseColor("#B8FF29"));
                        }

                        // Only "1", "10", "20" and "30" are matched. Any other income value leaves
                        // the four buttons styled as they already were, while the income field
                        // still holds the new value.
                        if (jsonObject1.getString("income").equals("1")) {
                            income_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                            income_all.setTextColor(Color.parseColor("#B8FF29"));
                            income_10.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            income_10.setTextColor(Color.parseColor("#333333"));
                            income_20.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            income_20.setTextColor(Color.parseColor("#333333"));
                            income_30.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            income_30.setTextColor(Color.parseColor("#333333"));
                        } else if (jsonObject1.getString("income").equals("10")) {
                            income_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            income_all.setTextColor(Color.parseColor("#333333"));
                            income_10.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                            income_10.setTextColor(Color.parseColor("#B8FF29"));
                            income_20.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            income_20.setTextColor(Color.parseColor("#333333"));
                            income_30.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            income_30.setTextColor(Color.parseColor("#333333"));
                        } else if (jsonObject1.getString("income").equals("20")) {
                            income_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            income_all.setTextColor(Color.parseColor("#333333"));
                            income_10.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            income_10.setTextColor(Color.parseColor("#333333"));
                            income_20.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                            income_20.setTextColor(Color.parseColor("#B8FF29"));
                            income_30.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            income_30.setTextColor(Color.parseColor("#333333"));
                        } else if (jsonObject1.getString("income").equals("30")) {
                            income_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            income_all.setTextColor(Color.parseColor("#333333"));
                            income_10.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            income_10.setTextColor(Color.parseColor("#333333"));
                            income_20.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            income_20.setTextColor(Color.parseColor("#333333"));
                            income_30.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                            income_30.setTextColor(Color.parseColor("#B8FF29"));
                        }

                        // "1" selects all, and any other value, such as the "0" stored by
                        // marriage_wei, selects wei.
                        if (jsonObject1.getString("marriage").equals("1")) {
                            marriage_all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                            marriage_all.setTextColor(Color.parseColor("#B8FF29"));
                            marriage_wei.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            marriage_wei.setTextColor(Color.parseColor("#333333"));
                        } else {
                            marriage_all.setBackground(getResources().getDrawable(R.drawable.radius_26_f5f4f7));
                            marriage_all.setTextColor(Color.parseColor("#333333"));
                            marriage_wei.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                            marriage_wei.setTextColor(Color.parseColor("#B8FF29"));
                        }
                    }

                } else {
                    CustomToast.INSTANCE.showToast(TjszActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(TjszActivity.this, message.result);
            }
        });
    }

    //保存推荐设置
    public void addcp() {
        // Collects the nine filter codes plus the user's uid into one JSON body. The age and
        // height values are whatever the bars or the last load left in the fields.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("city", city);
        jsonObject.put("education", education);
        jsonObject.put("hometown", hometown);
        jsonObject.put("income", income);
        jsonObject.put("lowerAge", lowerAge);
        jsonObject.put("lowerHeight", lowerHeight);
        jsonObject.put("marriage", marriage);
        jsonObject.put("upperAge", upperAge);
        jsonObject.put("upperHeight", upperHeight);
        jsonObject.put("uid", shared.getSharedPreference("uid", ""));
        // Posts the body as raw JSON to the recommendation-setting add endpoint.
        new UserModel().registerpostjson(this, jsonObject.toString(), MyApplication.path + "user-provider/api/uini/real/couple/recommendation-setting/add", new ViewCallback() {
            @Override
            public void success(Object value) {
                JSONObject jsonObject = JSON.parseObject(value.toString());
                if (jsonObject.getString("code").equals("200")) {
                    // The screen only closes when "data" is the string "true". A "200" response
                    // with any other data leaves the screen open and shows no message.
                    if (jsonObject.getString("data").equals("true")) {
                        // Sends a CpcardEvent to any EventBus subscriber before the activity
                        // closes.
                        EventBus.getDefault().post(new CpcardEvent());
                        finish();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(TjszActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                // Network or HTTP failure keeps the screen open with all choices intact, so the
                // user can press next again.
                CustomToast.INSTANCE.showToast(TjszActivity.this, message.result);
            }
        });
    }
}
