/*
 * Runs the screen for finding, joining or creating ride teams and for buying the membership that
 * goes with it. On start it checks location permission, starts a one-shot location fix and loads
 * today's free use counts and coin prices through getData. The two main buttons either use a free
 * count or first ask the user to exchange coins. The create path goes through a head-count picker,
 * a nearby-team search and a team list. startSocket obtains an ip and port, starts and binds
 * SocketService, and records car_type. The service reports back through EventBus, and
 * skipToCarpoolingActivity sends the order that matches car_type and then routes to the carpooling
 * screen.
 */
package com.torsavel.uini.Activity.kill;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.kill.adapter.CarAdapter;
import com.torsavel.uini.Activity.kill.service.SocketService;
import com.torsavel.uini.Activity.myaccount.PopWindowUtil;
import com.torsavel.uini.Activity.myaccount.adapter.VipAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.ColseEvent;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Event.EventMsg;
import com.torsavel.uini.Event.VipRushEvent;
import com.torsavel.uini.Model.AccountModel;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.GlideImageLoader;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.StatisticsUtil;
import com.torsavel.uini.Util.WXApiHelper;
import com.torsavel.uini.Util.scrollpicker.MyViewProvider;
import com.torsavel.uini.Util.scrollpicker.ScrollPickerAdapter;
import com.torsavel.uini.Util.scrollpicker.ScrollPickerView;
import com.torsavel.uini.View.GridSpaceItemDecoration;
import com.torsavel.uini.bean.CarBean;
import com.torsavel.uini.bean.PayInfo;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.bean.VipBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives permission results from EasyPermissions, which checkAddress requests with request code
 * 2, and EventBus events registered in init.
 */
public class ScriptkillActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ll_fast)
    RelativeLayout ll_fast;
    @BindView(R.id.ll_creat)
    RelativeLayout ll_create;
    @BindView(R.id.title_close)
    ImageView title_close;
    @BindView(R.id.title_right)
    TextView title_right;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_create_num)
    TextView tv_create_num;
    @BindView(R.id.tv_pin_num)
    TextView tv_pin_num;
    private PopupWindow popupWindow;
    private LoadingDialog loadingDialog;
    private List<CarBean> carBeanList=new ArrayList<>();
    /**
     * The only permission checkAddress asks for, always with request code 2, which both permission
     * callbacks test against.
     */
    String[] locationPerms = {Manifest.permission.ACCESS_FINE_LOCATION,};
    /**
     * Assigned only when the team-list popup is built, so getCarpool(true) expects
     * initCarPopwindow to have run before it.
     */
    private RelativeLayout rl_error;
    private CarAdapter adapter;
    private AMapLocationClientOption mLocationOption;
    private ScrollPickerView mScrollPickerView;
    private ScrollPickerView mScrollPickerViewOne;
    /**
     * Free fast uses left today, from getData; at 0 the fast button shows the coin exchange popup
     * instead of connecting.
     */
    private int pin_num;
    /**
     * Free create uses left today; at 0 the create button shows the exchange popup instead of the
     * head-count picker.
     */
    private int create_num;
    /**
     * Coin prices per use, also from getData, shown on the buttons and in the exchange popup once
     * the matching count reaches 0.
     */
    private int createMoney;
    private int pinMoney;
    private AMapLocationClient mLocationClient;
    private List<VipBean> list = new ArrayList<>();
    /**
     * Product id of the selected membership plan; it is set to the first plan when the list loads
     * and by setSelect, and pay refuses to run while it is 0.
     */
    private int id = 0;
    private int payType = 0;//0是微信，1是支付宝
    /**
     * Read in onReceiveMsg: true means the payment came from this screen's membership popup, false
     * means it came from the coin popup of PopWindowUtil.
     */
    private boolean click=false;//是否是点击了开通会员
    /**
     * 1 hides the membership offer in the fast-use exchange popup; filled from vipStat in getData.
     */
    private int isVip=0;
    /**
     * Loaded in init with a single space as default and compared with the uid in socket status
     * messages to recognise this user's own team events.
     */
    private String uid;
    /**
     * Becomes true when the socket reports requestType 1; onDestroy stops SocketService only while
     * this is false, so a connected service keeps running after the screen closes.
     */
    private boolean isConnectSuccess=false;//是否连接服务成功
    /**
     * Null until onServiceConnected runs, which happens asynchronously after bindService;
     * skipToCarpoolingActivity and ack call it.
     */
    public SocketService socketService;
    /**
     * Set by startSocket and read when the connection event arrives: 1 joins the team in carId, 2
     * creates a team with the picked head counts, and 3 is a fast match.
     */
    private int car_type=0;
    private int carId=0;
    /**
     * Men and women wanted, 3 each by default, updated by the two pickers and sent both to the
     * nearby search and in the create and join orders.
     */
    private int selectMan = 3;
    private int selectWoman = 3;
    /**
     * Kept so the same connection can be passed to unbindService once the socket flow ends.
     */
    private ServiceConnection sc;



    /**
     * Wires the buttons, loads counts and prices, and prompts for location; every action checks
     * permission first, because requests depend on the coordinates the location fix stores in
     * MyApplication.
     */
    @Override
    protected void init(Bundle bundle) {
        loadingDialog = new LoadingDialog(this);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatisticsUtil.enterJuben(this);
        // With the permission already granted locating starts here; when it is missing this call
        // only starts the request, and onPermissionsGranted later starts locating.
        if (checkAddress()) startLocation();
        Glide.with(this).asGif().load(R.drawable.kill).into(iv_bg);
        // The shared preference is read once, so a uid change while the screen is open is not
        // picked up.
        uid= (String) shared.getSharedPreference("uid"," ");
        title_close.setOnClickListener(v -> {
            // Closing from the title bar stops any running socket service before finishing,
            // whether or not a connection has been made.
            if (isServiceRunning("com.torsavel.uini.Activity.kill.service.SocketService")) {
                stopService(new Intent(getApplicationContext(), SocketService.class));
            }
            finish();
        });
        ll_fast.setOnClickListener(v -> {
            // Debounces repeated taps; every action on this screen is skipped when isFastClick
            // returns false.
            if (AppUtil.isFastClick()){
                StatisticsUtil.quickCar(this);
                // carType is stored globally before the permission check, so it is set even when
                // the tap is then aborted for missing permission.
                MyApplication.carType="1";
                if (!checkAddress())return;
                // Without a free use the user is offered an exchange (type 1); otherwise the fast
                // match connects straight away as car_type 3.
                if (pin_num == 0) {
                        initConsumePopwindow(1);
                } else {
                    startSocket(3);
                }
            }

        });
        ll_create.setOnClickListener(v -> {
            if (AppUtil.isFastClick()){
                MyApplication.carType="2";
                if (!checkAddress())return;
                if (create_num == 0) {
                        initConsumePopwindow(2);
                } else {
                    initSelectPopwindow();
                }
            }
        });
        title_right.setOnClickListener(v -> {
            if (!checkAddress())return;
            if (AppUtil.isFastClick()){
                Intent intent = new Intent();
                intent.setClass(this, WebviewActivity.class);
                // The history page gets the last stored coordinates as "lon,lat" in the path and
                // the access token in the query string.
                intent.putExtra("url", MyApplication.pathh5+"/app/playhistory"+"/"+MyApplication.lon+","+MyApplication.lat+"?isformal="+MyApplication.isformal+"&token="+shared.getSharedPreference("accessToken", ""));
                intent.putExtra("title", "谁来玩过");
                startActivity(intent);
            }
        });
        getData();
    }
    /**
     * Binding runs after startService, so the service outlives the binding; socketService is
     * filled only in the callback, not when this method returns.
     */
    private void bindSocketService() {
        sc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                SocketService.SocketBinder binder = (SocketService.SocketBinder) service;
                socketService = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // 绑定SocketService
        bindService(new Intent(getApplicationContext(), SocketService.class), sc, BIND_AUTO_CREATE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_script;
    }

    /**
     * Fetches today's remaining uses and coin prices; each button label shows the price when its
     * count is 0 and the remaining count otherwise, for example fastTotalTimes 0 with
     * fastCoinAmount 10 gives "10Uini币/次". On failure only the loading dialog is closed and the
     * old values stay.
     */
    private void getData() {
        loadingDialog.show();
        new UserModel().registerpost(this, null, MyApplication.path + "bus-provider/api/carpool/getTimes/getTimes", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject jsonObject = JSON.parseObject(object.toString());
                loadingDialog.cancel();
                // A non-200 code leaves counts, prices and labels unchanged without telling the
                // user.
                if (jsonObject.getString("code").equals("200")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    pin_num = data.getInteger("fastTotalTimes");
                    create_num = data.getInteger("conditionTotalTimes");
                    pinMoney = data.getInteger("fastCoinAmount");
                    createMoney = data.getInteger("conditionCoinAmount");
                    if (create_num == 0) {
                        tv_create_num.setText(createMoney + "Uini币/次");
                    } else {
                        tv_create_num.setText("今日剩余" + create_num + "次");
                    }
                    if (pin_num == 0) {
                        tv_pin_num.setText(pinMoney + "Uini币/次");
                    } else {
                        tv_pin_num.setText("今日剩余" + pin_num + "次");
                    }
                   isVip  = data.getInteger("vipStat");

                }
            }

            @Override
            public void fail(HwMessage message) {
                loadingDialog.cancel();
            }
        });
    }

    /**
     * Spends coins for one use of the given type (1 fast, 2 create). The exchange popup is closed
     * only on a 200 reply. Exchange code "501" opens the coin popup of PopWindowUtil with mHandler
     * as its callback; any other exchange code reloads counts, so the next tap follows the free
     * path.
     */
    private void getExchange(int carpoolType,PopupWindow popupWindow){
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("carpoolType", carpoolType);
        jsonObject.put("uid",shared.getSharedPreference("uid",""));
        new UserModel().registerpostjson(this,jsonObject.toString(), MyApplication.path + "bus-provider/api/carpool/getTimes/exchangeTimes", new ViewCallback() {
            @Override
            public void success(Object object) {
                loadingDialog.cancel();
                JSONObject jsonObject = JSON.parseObject(object.toString());
                if (jsonObject.getString("code").equals("200")) {
                    JSONObject data=jsonObject.getJSONObject("data");
                    popupWindow.dismiss();
                    CustomToast.INSTANCE.showToast(ScriptkillActivity.this,data.getString("exchangeMsg"));
                    if (data.getString("exchangeCode").equals("501")){
                        PopWindowUtil.getInstance(ScriptkillActivity.this).showUiniPop(rl,mHandler);
                    }else {
                        getData();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(ScriptkillActivity.this,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                loadingDialog.cancel();
            }
        });
    }

    /**
     * Searches for nearby teams that match the picked head counts, sending total as their sum, for
     * example 3 men and 4 women give total 7. With error false the call comes from the picker: a
     * hit opens the team list and no hit creates a team through startSocket(2). With error true
     * the call refreshes an already open list: it updates the adapter or shows the empty-state
     * container.
     */
    private void getCarpool(boolean error){
        loadingDialog.show();
        Map<String,Object>map=new HashMap<>();
        map.put("female",selectWoman);
        map.put("latitude",MyApplication.lat);
        map.put("longitude",MyApplication.lon);
        map.put("male",selectMan);
        map.put("total",selectWoman+selectMan);
        map.put("uid",shared.getSharedPreference("uid",""));
        new UserModel().registerget(this, map, MyApplication.path + "bus-provider/api/carpool/nearList", new ViewCallback() {
            @Override
            public void success(Object object) {
                loadingDialog.cancel();
                JSONObject jsonObject = JSON.parseObject(object.toString());
                // The list is cleared before the code is checked, so after a non-200 reply the
                // adapter holds no rows.
                carBeanList.clear();
                if (jsonObject.getString("code").equals("200")) {
                    JSONArray data=jsonObject.getJSONArray("data");
                    if (data!=null&&data.size()>0){
                        for (int i=0;i<data.size();i++){
                            CarBean carBean = data.getObject(i, CarBean.class);
                            carBeanList.add(carBean);
                        }
                        if (error){
                            rl_error.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }else {
                            initCarPopwindow();
                        }
                    }else {
                        // The statistic is recorded whenever the search returns no team, on both
                        // the first search and a refresh.
                        StatisticsUtil.createrCar(selectWoman+selectMan,ScriptkillActivity.this);
                        if (error){
                            rl_error.setVisibility(View.VISIBLE);
                        }else {
                            startSocket(2);
                        }
                    }
                } else {
                    CustomToast.INSTANCE.showToast(ScriptkillActivity.this,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                loadingDialog.cancel();
            }
        });

    }

    /**
     * Fills both pickers with the values 1 to 8. Each picker's scroll listener stores its value
     * and, when the two values add up to more than 9, scrolls the other picker to 12 minus the new
     * value. For example, picking 7 men while 3 women are selected scrolls the women picker to
     * position 5. The picker fields must already point at views, as initSelectPopwindow ensures
     * before calling this method.
     */
    private void initData() {
        List<String> mData = new ArrayList<>();
        for(int i = 1; i < 9; i++){
            mData.add("" + i);
        }
        ScrollPickerAdapter.ScrollPickerAdapterBuilder<String> builder = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<>(this)
                .setDataList(mData)
                .selectedItemOffset(2)
                .visibleItemNumber(5)
                .setDivideLineColor("#EDC170")
                .setItemViewProvider(new MyViewProvider())
                .setOnScrolledListener(v -> {
                    int man=Integer.parseInt((String) v.getTag());
                    selectMan=man;
                    if (selectMan+selectWoman>9){
                        // The position is derived only from this picker's value; selectWoman
                        // itself is updated only when the other picker's own listener fires.
                        mScrollPickerViewOne.scrollToPosition(9-man-1+4);
                    }
                });
        ScrollPickerAdapter.ScrollPickerAdapterBuilder<String> builderOne = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<>(this)
                .setDataList(mData)
                .selectedItemOffset(2)
                .visibleItemNumber(5)
                .setDivideLineColor("#EDC170")
                .setItemViewProvider(new MyViewProvider())
                .setOnScrolledListener(v -> {
                    int woman=Integer.parseInt((String) v.getTag());
                    selectWoman=woman;
                    if (selectMan+selectWoman>9){
                        mScrollPickerView.scrollToPosition(9-woman-1+4);

                    }
                });
        ScrollPickerAdapter adapter = builder.build();
        mScrollPickerView.setAdapter(adapter);
        ScrollPickerAdapter adapterOne = builderOne.build();
        mScrollPickerViewOne.setAdapter(adapterOne);
    }

    /**
     * Builds the head-count popup for creating; the confirm button closes it and starts the first
     * nearby search with getCarpool(false).
     */
    private void initSelectPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.pop_select_num, null);
        TextView tv_bt = inflate.findViewById(R.id.tv_bt);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        mScrollPickerView = (ScrollPickerView) inflate.findViewById(R.id.scroll_picker_view);
        mScrollPickerView.setLayoutManager(new LinearLayoutManager(this));
        mScrollPickerViewOne = (ScrollPickerView) inflate.findViewById(R.id.scroll_picker_view_one);
        // Layout managers are set here, before initData attaches the adapters that the
        // RecyclerView needs them for.
        mScrollPickerViewOne.setLayoutManager(new LinearLayoutManager(this));
        PopupWindow popupWindow=new PopupWindow(inflate,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        iv_close.setOnClickListener(v -> popupWindow.dismiss());
        tv_bt.setOnClickListener(v -> {
            popupWindow.dismiss();
            getCarpool(false);
        });
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // The window is dimmed while the popup is shown, and the dismiss listener restores full
        // alpha; every popup in this class follows this pairing.
        backgroundAlpha(0.7f);
        inflate.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        popupWindow.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // initData runs after showAtLocation, once both picker fields hold the views inflated
        // above.
        initData();
    }

    /**
     *
     * @param type 判断是快车还是创建
     */
    private void initConsumePopwindow(int type) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.pop_consume, null);
        TextView tv_vip = inflate.findViewById(R.id.tv_vip);
        TextView tv_uini = inflate.findViewById(R.id.tv_uini);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        // Only the fast variant decides the visibility of the membership offer from isVip; the
        // create variant leaves the layout default untouched.
        if (type==1){
            if (isVip==1){
                tv_vip.setVisibility(View.GONE);
            }else {
                tv_vip.setVisibility(View.VISIBLE);
            }
            tv_uini.setText("立即拼车，"+pinMoney + "Uini币/次");
        }else {
            tv_uini.setText("立即创建，"+createMoney + "Uini币/次");
        }
        PopupWindow popupWindow=new PopupWindow(inflate,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        iv_close.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        inflate.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        popupWindow.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Clears click so that a later payment result is routed to PopWindowUtil's popup rather
        // than to this screen's membership popup.
        tv_uini.setOnClickListener(v -> {
            click=false;
            if (type==1){
                getExchange(1,popupWindow);
            }else {
                getExchange(2,popupWindow);
            }

        });
        // Loads the plans, whose popup opens later in getList's callback, and sets click so the
        // payment result closes that popup and reloads counts.
        tv_vip.setOnClickListener(v -> {
            getList();
            popupWindow.dismiss();
            click=true;
        });
    }

    /**
     * Shows the nearby teams found by getCarpool, which share carBeanList with the adapter. A long
     * press joins the pressed team as car_type 1; the refresh icon repeats the search in place,
     * and the bottom button creates a new team as car_type 2. A short press does nothing.
     */
    private void initCarPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.pop_car, null);
        RecyclerView recyclerView=inflate.findViewById(R.id.rv);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        TextView tv_bt = inflate.findViewById(R.id.tv_bt);
        ImageView iv_rush = inflate.findViewById(R.id.iv_rush);
        rl_error = inflate.findViewById(R.id.errorContainer);
        PopupWindow popupWindow=new PopupWindow(inflate,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        iv_close.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        inflate.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        popupWindow.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is stored in a field so that getCarpool(true) can notify it after refilling
        // the shared list.
        adapter = new CarAdapter(this, carBeanList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CarAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
            }

            @Override
            public void onItemLongClick(View v, int i) {
                StatisticsUtil.addCar(ScriptkillActivity.this);
                // carId must be set before startSocket, because the join order built in
                // skipToCarpoolingActivity reads it.
                carId=carBeanList.get(i).getMotorcadeId();
                startSocket(1);
            }
        });
        iv_rush.setOnClickListener(v -> getCarpool(true));
        tv_bt.setOnClickListener(v -> {
            popupWindow.dismiss();
            startSocket(2);
        });
    }

    /**
     * Releases the PopWindowUtil instance and EventBus registration; the socket service is stopped
     * only when no connection was confirmed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PopWindowUtil.getInstance(this).setNUll();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (!isConnectSuccess){
            stopService(new Intent(ScriptkillActivity.this, SocketService.class));
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
    /**
     * Stores the ride type for the order sent once the socket connects, then asks the load
     * balancer for a dispatcher ip and port. If the service is already running, the user gets only
     * a toast: no new service is started and no new binding is made.
     */
    private void startSocket(int car_type) {
        this.car_type=car_type;
        Map<String, Object> params = new HashMap<>();
        params.put("uid",shared.getSharedPreference("uid",""));
        params.put("bizType", "carpool");
        new UserModel().registerget(this, params, MyApplication.path + "im-loadblancer-provider/api/loadblancer/chooseDispatcherInstance", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject jsonObject = JSON.parseObject(object.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    // The data field is parsed again from its string form, so it works whether the
                    // server sends it as an object or as JSON text.
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                    // 启动SocketService服务
                    if (isServiceRunning("com.torsavel.uini.Activity.kill.service.SocketService")) {
                        CustomToast.INSTANCE.showToast(ScriptkillActivity.this, "连接服务已运行");
                    }else {
                        Intent intent = new Intent(getApplicationContext(), SocketService.class);
                        intent.putExtra("intentIp", data.getString("ip"));
                        intent.putExtra("intentPort", data.getString("port"));
                        startService(intent);
                        // Binding comes after startService, so the service started with the ip and
                        // port extras is the one being bound.
                        bindSocketService();
                        MyApplication.isStartSocket = false;
                    }
                } else {
                    CustomToast.INSTANCE.showToast(ScriptkillActivity.this,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(ScriptkillActivity.this, message.result);
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Request code 2 is the one checkAddress uses, so location starts as soon as that grant
        // arrives.
        if (requestCode==2){
            startLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPerms) {
        // Denying location closes the whole screen, because every action here needs coordinates.
        if (requestCode==2){
            finish();
        }
    }
    /**
     * 开始定位
     */
    public void startLocation() {
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        // 设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Returns true only when the permission is already granted; otherwise it starts the request
     * and returns false so that the calling click stops, and the user has to tap again after
     * granting.
     */
    private boolean checkAddress() {
        if (EasyPermissions.hasPermissions(this, locationPerms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "剧本杀车队需要地理位置权限",
                    2, locationPerms);
            return false;
        }
    }
    /**
     * EventMessage type 0 is treated as a successful payment; click tells whether the membership
     * popup of this screen or the coin popup of PopWindowUtil should close.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage eventMessage) {
        if (eventMessage.getType() == 0) {
            CustomToast.INSTANCE.showToast(this,"支付成功");
            if (click){
                // popupWindow is the membership popup that initPopwindow assigns, so this branch
                // expects that popup to have been opened.
                popupWindow.dismiss();
                getData();
            }else {
                PopWindowUtil.getInstance(this).diss();
            }
        } else {
            CustomToast.INSTANCE.showToast(this,"支付失败");
        }
    }
    /**
     * Loads the membership plans, preselects the first plan and sets id to it, then opens the plan
     * popup only when at least one plan came back.
     */
    private void getList() {
        Map<String, Object> stringStringMap = new HashMap<>();
        stringStringMap.put("deviceType ", "2");
        new AccountModel().getUiniBiList(this, null, MyApplication.path + "trade-provider/api/order/vipProduct", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject jsonObject = JSON.parseObject(object.toString());
                if (jsonObject.getString("code").equals("200")) {
                    list.clear();
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            VipBean vip = data
                                    .getObject(i, VipBean.class);
                            list.add(vip);
                        }
                        id = list.get(0).getProductId();
                        list.get(0).setSelect(true);
                        initPopwindow();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(ScriptkillActivity.this,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(ScriptkillActivity.this,message.result);
            }
        });
    }
    /**
     * Builds the membership popup around the shared plan list; each opening resets payType to 0.
     * The popup is stored in the popupWindow field so that payment results can close it. Tapping a
     * plan moves the single selection, and the confirm button shows the loading dialog and calls
     * pay.
     */
    private void initPopwindow() {
        payType=0;
        ArrayList<Integer> imglist = new ArrayList<>();
        imglist.add(R.drawable.vip7);
        imglist.add(R.drawable.vip1);
        imglist.add(R.drawable.vip2);
        imglist.add(R.drawable.vip3);
        imglist.add(R.drawable.vip4);
        imglist.add(R.drawable.vip5);
        imglist.add(R.drawable.vip6);
        imglist.add(R.drawable.vip8);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.pop_pay_vip, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.rv);
        TextView ok = inflate.findViewById(R.id.tv_bt);
        ImageView iv_bt_we=inflate.findViewById(R.id.iv_bt_wechat);
        ImageView iv_bt_ali=inflate.findViewById(R.id.iv_bt_ali);
        ImageView imageView = inflate.findViewById(R.id.close);
        Banner banner=inflate.findViewById(R.id.banner);
        // The adapter and the click handler share list, so setSelect followed by
        // notifyDataSetChanged redraws the selection marks.
        VipAdapter adapter = new VipAdapter(this, list);
        // 获取焦点
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        // 实例化弹窗
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        backgroundAlpha(0.7f);
        inflate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ok.setText("开通会员");
        banner.setImageLoader(new GlideImageLoader());
        banner.update(imglist);
        adapter.setOnItemClickListener(new VipAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                setSelect(i);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View v, int i) {

            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // Three columns, matching the GridLayoutManager span count above.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3,100,10));
        popupWindow.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ok.setOnClickListener(v -> {
            loadingDialog.show();
            pay();
        });
        // Each payment icon switches payType and swaps both icons, so exactly one icon shows as
        // selected.
        iv_bt_we.setOnClickListener(v -> {
            payType=0;
            iv_bt_we.setImageResource(R.drawable.istrue);
            iv_bt_ali.setImageResource(R.drawable.iv_unselect);
        });
        iv_bt_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType=1;
                iv_bt_we.setImageResource(R.drawable.iv_unselect);
                iv_bt_ali.setImageResource(R.drawable.istrue);
            }
        });
    }
    /**
     * Creates an order for the selected plan using the chosen payment channel. With payType 0, the
     * requestMap in the reply goes to the WeChat helper. With payType 1, the body string goes to
     * aliPay. A non-200 reply only closes the loading dialog.
     */
    private void pay(){
        if (id == 0) {
            CustomToast.INSTANCE.showToast(this,"请选择商品！");
            return;
        }
        Map<String,Object> params=new HashMap<>();
        params.put("orderType","1");
        params.put("payType",payType);
        params.put("source",shared.getSharedPreference("qudao",""));
        params.put("productId",id);
        params.put("receiveUid", shared.getSharedPreference("uid", ""));
        new AccountModel().postPay(this, params, MyApplication.path + "trade-provider/api/order/create", new ViewCallback() {
            @Override
            public void success(Object object) {
                loadingDialog.dismiss();
                JSONObject jsonObject = JSON.parseObject(object.toString());
                if (jsonObject.getString("code").equals("200")) {
                    if (payType==0){
                        JSONObject data = jsonObject.getJSONObject("data");
                        PayInfo payInfo = data.getObject("requestMap", PayInfo.class);
                        WXApiHelper.get().doWxPay(payInfo);
                    }else {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String body = data.getString("body");
                        aliPay(body);
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {
                loadingDialog.dismiss();
            }
        });
    }
    /**
     * Keeps exactly one plan selected and copies its product id into id; for example with four
     * plans and i = 2, only index 2 ends up selected.
     */
    public void setSelect(int i) {
        for (int j = 0; j < list.size(); j++) {
            if (j == i) {
                list.get(j).setSelect(true);
                id = list.get(j).getProductId();
            } else {
                list.get(j).setSelect(false);
            }
        }
    }
    /**
     * Created in a field initializer, so the handler is tied to the main thread, where both the
     * aliPay worker thread and the coin popup deliver their results.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1 handles results for the coin popup opened with this handler; on success
                // it closes that popup.
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        PopWindowUtil.getInstance(ScriptkillActivity.this).diss();
                        CustomToast.INSTANCE.showToast(ScriptkillActivity.this,"支付成功");
                    } else {
                        CustomToast.INSTANCE.showToast(ScriptkillActivity.this,"支付失败");
                    }
                    break;
                // Posted by aliPay; on success the membership popup closes and counts reload,
                // since membership changes what the buttons offer.
                case 2://支付宝支付
                    PayResult payResult1 = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo1 = payResult1.getResult();// 同步返回需要验证的信息
                    String resultStatus1 = payResult1.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus1, "9000")) {
                        //该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        CustomToast.INSTANCE.showToast(ScriptkillActivity.this,"开通成功");
                        popupWindow.dismiss();
                        getData();
                    } else {
                        CustomToast.INSTANCE.showToast(ScriptkillActivity.this,"开通失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * authV2 blocks, so it runs on a new thread, and its result map comes back to the main thread
     * as message 2 on mHandler.
     */
    public void aliPay(String authInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(ScriptkillActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Stores the fix in MyApplication globals that every request reads as strings, then calls
     * initData once the pickers exist. Only error code 0 counts as a fix; any other code is only logged, which leaves the
     * previous coordinates in place.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    MyApplication.lat = location.getLatitude() + "";
                    MyApplication.lon = location.getLongitude() + "";
                    MyApplication.province = location.getProvince();
                    MyApplication.city = location.getCity();
                    MyApplication.district = location.getDistrict();
                    MyApplication.CityCode = location.getCityCode();
                    if (mScrollPickerView != null) initData();
                } else {
                    // 定位失败
                    Log.e("AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                }
            }
        }
    };
    /**
     * Handles messages that SocketService relays through EventBus as JSON text. requestType 1
     * means connected: the order matching car_type is sent, with the create and join orders
     * carrying head counts and coordinates, and join adding carId. requestType 4 and this user's
     * own requestType 6 are acknowledged and open the carpooling screen with the raw JSON. Status
     * 4 and 3 end the flow, refresh the list and stop the service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skipToCarpoolingActivity(EventMsg msg) {
        JSONObject jsonObject = JSON.parseObject(msg.getTag());
        JSONObject object = jsonObject.getJSONObject("data");
        // Once requestType 1 arrives, isConnectSuccess is set, so onDestroy no longer stops the
        // service.
        if (object.getInteger("requestType") == 1) {
            isConnectSuccess = true;
            JSONObject param = new JSONObject();
            if (car_type==2){
                param.put("bizType", "2");
                param.put("carPoolType", "2");
                param.put("uid", shared.getSharedPreference("uid", ""));
                param.put("requestType", "4");
                param.put("motorcadeMale", selectMan);
                param.put("motorcadeFemale",selectWoman);
                param.put("longitude", MyApplication.lon);
                param.put("latitude", MyApplication.lat);
            }else if (car_type==1){
                param.put("bizType", "2");
                param.put("carPoolType", "2");
                param.put("motorcadeId", carId);
                param.put("uid", shared.getSharedPreference("uid", ""));
                param.put("requestType", "6");
                param.put("motorcadeMale", selectMan);
                param.put("motorcadeFemale",selectWoman);
                param.put("longitude", MyApplication.lon);
                param.put("latitude", MyApplication.lat);
            }else if (car_type==3){
                param.put("bizType", "2");
                param.put("carPoolType", "1");
                param.put("uid", shared.getSharedPreference("uid", ""));
                param.put("requestType", "6");
                param.put("longitude", MyApplication.lon);
                param.put("latitude", MyApplication.lat);
            }else {
                CustomToast.INSTANCE.showToast(this,"没有此开车项目");
            }
            // Every outgoing order ends with a newline, like the acknowledgments sent by ack.
            socketService.sendOrder(param + "\n");
        } else if (object.getInteger("requestType") == 4) {
            ack(object.getInteger("msgId"));
            ARouter.getInstance()
                    .build("/kill/carpooling")
                    .withString("json", msg.getTag())
                    .navigation();
            // Only the binding is released here; the service keeps running for the carpooling
            // screen.
            unbindService(sc);
        } else if (object.getInteger("requestType") == 6) {
            if (object.getInteger("status")== 4) {
                CustomToast.INSTANCE.showToast(this, object.getString("tips"));
                if (adapter != null) getCarpool(true);
                // getCarpool(true) writes into the team list popup, so these branches call it only
                // once that popup has been built.
                unbindService(sc);
                stopService(new Intent(ScriptkillActivity.this, SocketService.class));
            }else if (object.getInteger("status")== 3){
                CustomToast.INSTANCE.showToast(this,"车队解散");
                if (adapter != null) getCarpool(true);
                unbindService(sc);
                stopService(new Intent(ScriptkillActivity.this, SocketService.class));
            }
            else {
                // Status messages about other users are ignored; only messages whose uid equals
                // the uid loaded in init lead to navigation.
                if (object.getString("uid").equals(uid)){
                    ack(object.getInteger("msgId"));
                    ARouter.getInstance()
                            .build("/kill/carpooling")
                            .withString("json", msg.getTag())
                            .navigation();
                    unbindService(sc);
                }
            }
        }
    }
    /**
     * Reloads counts and VIP status whenever a membership refresh event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRush(VipRushEvent vipRushEvent) {
        getData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(ColseEvent colseEvent) {
        finish();
    }
    /**
     * Parses a timestamp in the pattern year-month-day hour:minute:second:millis and returns its
     * epoch milliseconds; hh is the 12-hour field, so the hour is read on a 1 to 12 clock.
     */
    public static long fromDateStringToLong(String inVal) { //此方法计算时间毫秒
        Date date;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss:SSS");
        try {
            date = format.parse(inVal);
        } catch (Exception e) {
            e.printStackTrace();
            date = null;
        }
        return date.getTime();
    }
    /**
     * Acknowledges a server message by its id, sent as a string with requestType "0"; it needs
     * socketService to be bound already.
     */
    private void ack(int msgId) {
        JSONObject param = new JSONObject();
        param.put("msgId", "" + msgId);
        param.put("requestType", "0");
        socketService.sendOrder(param + "\n");
    }

}
