/*
 * Shows an AMap map centred on the user's own location, with a horizontal strip of nearby parties
 * and a barrage of chat messages. setUpMapIfNeeded styles the map and registers this activity as
 * its location source, so the map calls activate, which starts a continuous location client whose
 * fixes come back through onLocationChanged. The first usable fix is detected by Longitude and
 * Latitude both still being 0. It stores the coordinates, recentres the camera, calls getMapUsers,
 * builds the party list and creates the geofence. The refresh button zeroes those coordinates so
 * the next fix repeats that work, and onDestroy releases the client, overlays, timers and EventBus
 * registration.
 */
package com.torsavel.uini.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.torsavel.uini.R;
import com.torsavel.uini.Activity.redenvelopes.RedbaoActivity;
import com.torsavel.uini.Activity.zuju.JuDetailsActivity;
import com.torsavel.uini.Activity.zuju.MapFuJinJuAdapter;
import com.torsavel.uini.Activity.zuju.OneclickzujuActivity;
import com.torsavel.uini.Activity.zuju.SendzujuActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Danmaku.Barrage;
import com.torsavel.uini.Map.AMapGeoFence;
import com.torsavel.uini.Map.ClusterClickListener;
import com.torsavel.uini.Map.ClusterOverlay;
import com.torsavel.uini.Map.ClusterRender;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.Socket.MySocketClient;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CountDownTextViewHelper;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.MyCountDownTimermap;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the map's LocationSource and as the listener of its own AMapLocationClient, so each
 * fix flows from the client into onLocationChanged and then on to the map through mListener.
 */
public class UiniMapActivity extends BaseActivity implements LocationSource, AMapLocationListener, ClusterRender,
        ClusterClickListener, AMap.OnMapLoadedListener {
    /*声明AMapLocationClient类对象*/
    private AMapLocationClient mlocationClient;
    /*声明mLocationOption对象*/
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Created only in onLocationChanged's first-fix branch; onDestroy checks it for null because
     * no fix may ever have arrived.
     */
    private AMapGeoFence mAMapGeoFence;

    /**
     * Stays null until setUpMapIfNeeded runs, and that method configures the map only while this
     * is null, so later calls to it do nothing.
     */
    private AMap mAMap;
    /**
     * Callback the map hands to activate; deactivate clears it, and onLocationChanged ignores
     * every fix while it is null.
     */
    private OnLocationChangedListener mListener;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.autolinear)
    AutoLinearLayout autolinear;
    @BindView(R.id.fujinju_lv)
    RecyclerView fujinju_lv;
    @BindView(R.id.fujinju_lv_layout)
    AutoLinearLayout fujinju_lv_layout;

    MySocketClient mSocketClient;
    private Timer time;
    private Timer time1;
    /**
     * Longitude and Latitude at 0.0 mean no fix has been handled yet; getZuJuList sends them as
     * query values, so a request made before the first fix sends "0.0" for both.
     */
    private Double Longitude = 0.0;
    private Double Latitude = 0.0;
    private boolean canMove = true;
    private String danmumsg = "";
    /**
     * An empty string means there is no pending red envelope; a click on autolinear then hides
     * that panel instead of calling getredenvelope.
     */
    private String redIds = "";
    private boolean isdialog = false;

    /**
     * Chooses what refresh does: true runs a full reset through the next location fix, false only
     * rebuilds the cluster overlay.
     */
    private boolean mAMapGeoistrue = false;
    /**
     * Set true by a fix with error code 0 and false by a failed one, so it reflects only the most
     * recent fix.
     */
    public boolean issocker = false;
    /**
     * lons and lats hold the first fix as strings and are parsed back to build the first camera
     * target.
     */
    public String lons = "";
    public String lats = "";

    private boolean istruered = false;
    public List<HashMap<String, String>> list = new ArrayList<>();

    //地图上聚合点
    private ClusterOverlay mClusterOverlay;


    /**
     * The adapter wraps fujinlist itself, so getZuJuList's in-place refill shows up after
     * notifyDataSetChanged. This runs from the first-fix branch, so each full refresh builds a
     * fresh adapter before fetching the list again.
     */
    private void zuJuList() {
        mapFuJinJuAdapter = new MapFuJinJuAdapter(this, fujinlist);
        mapFuJinJuAdapter.setOnItemClickListener(new MapFuJinJuAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the party details only when AppUtil.isFastClick() returns true, which also
                // applies to the other guarded buttons below.
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(UiniMapActivity.this, JuDetailsActivity.class);
                    // position indexes fujinlist, the same list the adapter shows, and partyId is
                    // one of the six keys getZuJuList copies into each row.
                    intent.putExtra("juid", fujinlist.get(position).get("partyId"));
                    intent.putExtra("inviterId", "");
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fujinju_lv.setLayoutManager(linearLayoutManager);
        fujinju_lv.setAdapter(mapFuJinJuAdapter);
        getZuJuList();
    }

    /**
     * Dispatches on the clicked view's id; the red-envelope panel, red envelopes, starlight list
     * and message sending are all blocked with a toast while the anonymousOnline preference is
     * "1".
     */
    @OnClick({R.id.bulletchatlist, R.id.shakes, R.id.send_zuju,
            R.id.goback, R.id.refresh, R.id.redbao, R.id.setup, R.id.location, R.id.caidan, R.id.sendmsg, R.id.autolinear, R.id.starlightcharslist, R.id.tv_see})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.autolinear:
                //抽奖状态
                if (shared.getSharedPreference("anonymousOnline", "").equals("1")) {
                    CustomToast.INSTANCE.showToast(this, "当前匿名在线，暂时无法使用其他功能");
                } else {
                    if (AppUtil.isFastClick()) {
                        if (!redIds.equals("")) {
                            getredenvelope();
                        } else {
                            autolinear.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.bulletchatlist:
                //筛选聊天列表
                if (AppUtil.isFastClick()) {
                    dialog_shaixuan();
                }
                break;
            case R.id.shakes:
                if (AppUtil.isFastClick()) {
                    mapslip("1");

                }
                break;
            case R.id.send_zuju:
                //活动创建
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(this, SendzujuActivity.class);
                    startActivity(intent);
                }
            case R.id.tv_see:
                //一键组局
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(this, OneclickzujuActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.goback:
                //返回
                if (AppUtil.isFastClick()) {
                    finish();
                }
                break;
            case R.id.refresh:
                //刷新地图
                if (mAMapGeoistrue) {
                    if (mClusterOverlay != null) {
                        // Nulling the overlay after onDestroy keeps onDestroy() of the activity
                        // from destroying it a second time.
                        mClusterOverlay.onDestroy();
                        mClusterOverlay = null;
                    }
                    mAMapGeoFence.removeAll();
                    Longitude = Double.valueOf(0);
                    Latitude = Double.valueOf(0);
                    mAMap.clear();
                    setUpMapIfNeeded();
                } else {
                    if (mClusterOverlay != null) {
                        mClusterOverlay.onDestroy();
                        mClusterOverlay = null;
                    }
                    getMapUsers();
                }
                if (helper_map != null) {
                    // Cancelling before start makes a running countdown begin again from the start
                    // rather than continue.
                    helper_map.cancel();
                    helper_map.start();
                }
                myCountDownTimer.start();
                getZuJuList();
                break;
            case R.id.redbao:
                //用户红包
                if (shared.getSharedPreference("anonymousOnline", "").equals("1")) {
                    CustomToast.INSTANCE.showToast(this, "当前匿名在线，暂时无法使用其他功能");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, RedbaoActivity.class);
                    intent.putExtra("fromRedId", "0");
                    startActivity(intent);
                }
                break;
            case R.id.starlightcharslist:
                if (shared.getSharedPreference("anonymousOnline", "").equals("1")) {
                    CustomToast.INSTANCE.showToast(this, "当前匿名在线，暂时无法使用其他功能");
                } else
                    Starlight();
                break;
            case R.id.location:
                //定位
                if (AppUtil.isFastClick()) {
                    // Recentres on the stored fix at zoom 10.6, the same zoom the map starts with,
                    // with no tilt or bearing; before any fix this target is (0, 0).
                    canMove = true;
                    LatLng latLng = new LatLng(Latitude, Longitude);
                    CameraPosition cameraPosition = new CameraPosition(latLng, 10.6f, 0, 0);
                    CameraUpdate cameraUpdate = CameraUpdateFactory
                            .newCameraPosition(cameraPosition);
                    mAMap.moveCamera(cameraUpdate);
                }
                break;
            case R.id.caidan:
                //聊天弹框
                if (AppUtil.isFastClick()) {
                    dialogdanmu();
                }
                break;
            case R.id.sendmsg:
                //发送信息（socket）
                if (shared.getSharedPreference("anonymousOnline", "").equals("1")) {
                    CustomToast.INSTANCE.showToast(this, "当前匿名在线，暂时无法使用其他功能");
                } else {
                    // danmumsg starts as "" and is sent as it stands through the socket client.
                    sendMsg(mSocketClient, danmumsg);
                }

                break;
            case R.id.setup:
                //设置弹框
                if (AppUtil.isFastClick()) {
                    dialogSetup();
                }
                break;
        }
    }

    /**
     * 设置一些高德地图的参数
     */
    private void setUpMapIfNeeded() {
        if (mAMap == null) {
            // x is half the width and y is half the height minus a fifth of it. For example,
            // 1080×1920 gives x = 540 and y = 960 − 384 = 576, so the map centre passed to
            // setPointToCenter sits above the middle of the screen.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Integer x = metrics.widthPixels / 2;
            Integer y = (metrics.heightPixels / 2) - (metrics.heightPixels / 5);
            mAMap = map.getMap();
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(10.6f));
            //读取自定义地图样式
            byte[] b = null;
            byte[] bExtra = null;
            InputStream inputStream = null;
            InputStream inputStreamExtra = null;
            // Each style asset is read into an array sized by available() with one read call. If
            // an IOException occurs, an array not yet created stays null and is still passed to
            // the style options below; finally closes whichever streams were opened.
            try {
                inputStream = getAssets().open("style.data");
                b = new byte[inputStream.available()];
                inputStream.read(b);

                inputStreamExtra = getAssets().open("style_extra.data");
                bExtra = new byte[inputStreamExtra.available()];
                inputStreamExtra.read(bExtra);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                    if (inputStreamExtra != null)
                        inputStreamExtra.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
            customMapStyleOptions.setStyleData(b);
            customMapStyleOptions.setStyleExtraData(bExtra);
            mAMap.setCustomMapStyle(customMapStyleOptions);
            // The settings object is null-checked before gestures, the location button and zoom
            // controls are switched off.
            UiSettings mUiSettings = mAMap.getUiSettings();
            if (mUiSettings != null) {
                mUiSettings.setRotateGesturesEnabled(false);
                mUiSettings.setMyLocationButtonEnabled(false);
                mUiSettings.setLogoBottomMargin(-500);  //隐藏logo
                mUiSettings.setZoomControlsEnabled(false);//设置放大缩小按钮隐藏
                mUiSettings.setTiltGesturesEnabled(false);//设置地图是否可以倾斜
            }
            mAMap.setPointToCenter(x, y);//设置地图中心点在屏幕上的位置
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Alpha 0 makes the accuracy circle's fill and outline invisible, so only the custom
            // icon marks the position.
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.mymap));// 设置自定义图标
            myLocationStyle.myLocationType(6);
            mAMap.setMyLocationStyle(myLocationStyle);
            // The source is registered before setMyLocationEnabled(true), which is what makes the
            // map call activate with its listener and start the location client.
            mAMap.setLocationSource(this);//设置定位源
            mAMap.setConstructingRoadEnable(false);
            mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        }
    }

    /**
     * helper_map is restarted by refresh; both helpers are cancelled in onDestroy when present.
     */
    private CountDownTextViewHelper helper_map, helper_pay;

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 marks a successful fix; any other code only clears issocker and leaves the
        // map and fields untouched.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                issocker = true;
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Taken only while both coordinates are 0, so it normally runs once per activity
                // or once per full refresh. After it, later fixes just move the location dot; a
                // fix at exactly 0,0 would repeat it.
                if (Longitude == 0 && Latitude == 0) {
                    //系统居中定位到当前位置
                    lons = amapLocation.getLongitude() + "";
                    lats = amapLocation.getLatitude() + "";
                    // The target goes through the string copies, so the camera uses the
                    // coordinates as parsed back from their string form.
                    mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.valueOf(lats), Double.valueOf(lons))));
                    Longitude = amapLocation.getLongitude();
                    Latitude = amapLocation.getLatitude();
                    // Copies the fix into MyApplication's static fields as strings, along with the
                    // province, city and district names.
                    MyApplication.lon = amapLocation.getLongitude() + "";
                    MyApplication.lat = amapLocation.getLatitude() + "";
                    MyApplication.province = amapLocation.getProvince();
                    MyApplication.city = amapLocation.getCity();//获取城市
                    MyApplication.district = amapLocation.getDistrict();//获取区
                    //获取聚合点
                    getMapUsers();
                    zuJuList();
                    // initred runs only when both istruered and isdialog are false.
                    if (!istruered) {
                        if (!isdialog) {
                            initred();
                        }
                    }
                    // The geofence gets the map, handler and this fix's coordinates; a full
                    // refresh removes the old fences and this line makes new ones.
                    mAMapGeoFence = new AMapGeoFence(getApplicationContext(), mAMap, handler, amapLocation.getLongitude(), amapLocation.getLatitude());
                }
            } else {
                issocker = false;
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is created only when none exists,
        // so repeated activation never starts a second client; setOnceLocation(false) keeps fixes
        // coming until stopped.
        mListener = listener;
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this); //设置定位回调监听
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(false);

            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stopping, destroying and nulling the client lets the next activate build a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.bulid = "3";

        // When MyApplication.isMapZuJuFresh is set, the party list is reloaded on resume and both
        // refresh flags are cleared so it happens once.
        if (MyApplication.isMapZuJuFresh) {
            getZuJuList();
            MyApplication.isMapZuJuFresh = false;
            MyApplication.isZuJuFresh = false;
        }
    }

    @Override
    protected void onStop() {
        // Only stops updates; the client object is kept, and it is destroyed by deactivate or
        // onDestroy.
        super.onStop();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases everything the screen started: the socket client with time1, the timer,
        // geofences, cluster overlay, location client and countdown helpers. It then resets two
        // MyApplication flags and unregisters from EventBus.
        super.onDestroy();
        if (mSocketClient != null) {
            mSocketClient.close();
            time1.cancel();
        }
        if (time != null) {
            time.cancel();
        }
        if (mAMapGeoFence != null) {
            mAMapGeoFence.removeAll();
        }
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (helper_map != null) {
            helper_map.cancel();
        }
        if (helper_pay != null) {
            helper_pay.cancel();
        }
        System.gc();
        MyApplication.istrues = false;
        MyApplication.istruesjuhe = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared with the adapter built in zuJuList; getZuJuList refills it in place rather than
     * replacing it.
     */
    public List<HashMap<String, String>> fujinlist = new ArrayList<HashMap<String, String>>();
    MapFuJinJuAdapter mapFuJinJuAdapter;

    /**
     * 获取组局列表
     */
    public void getZuJuList() {
        // Sends the current Latitude and Longitude as strings to the mapParty endpoint.
        Map<String, String> m = new HashMap<String, String>();
        m.put("latitude", Latitude + "");
        m.put("longitude", Longitude + "");
        UserModel model = new UserModel();
        model.registerget(this, m, MyApplication.path + "user-provider/api/user/party/mapParty", new ViewCallback() {
            @Override
            public void success(Object t) {
                com.alibaba.fastjson.JSONObject s = com.alibaba.fastjson.JSON.parseObject(t.toString());
                // String.valueOf turns a missing code into "null", which falls to the error branch
                // rather than throwing.
                if (String.valueOf(s.getString("code")).equals("200")) {
                    JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(s.getString("data"));
                    // A non-empty result shows the list, hides the placeholder and refills
                    // fujinlist with six string fields per party. An empty one shows the
                    // placeholder and hides the list.
                    if (jsonArray.size() > 0) {
                        fujinju_lv_layout.setVisibility(View.GONE);
                        fujinju_lv.setVisibility(View.VISIBLE);
                        fujinlist.clear();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            HashMap<String, String> map1 = new HashMap<>();
                            map1.put("partyId", jsonArray.getJSONObject(i).getString("partyId"));
                            map1.put("title", jsonArray.getJSONObject(i).getString("title"));
                            map1.put("distance", jsonArray.getJSONObject(i).getString("distance"));
                            map1.put("assemble", jsonArray.getJSONObject(i).getString("assemble"));
                            map1.put("deadline", jsonArray.getJSONObject(i).getString("deadline"));
                            map1.put("partyCover", jsonArray.getJSONObject(i).getString("partyCover"));
                            fujinlist.add(map1);
                        }
                        // The adapter may still be null because this method can run from onResume
                        // or refresh before the first fix has built it.
                        if (mapFuJinJuAdapter != null) {
                            mapFuJinJuAdapter.notifyDataSetChanged();
                        }
                    } else {
                        fujinju_lv_layout.setVisibility(View.VISIBLE);
                        fujinju_lv.setVisibility(View.GONE);
                        if (mapFuJinJuAdapter != null) {
                            mapFuJinJuAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // A code other than "200" shows the placeholder and toasts the server's
                    // message.
                    fujinju_lv_layout.setVisibility(View.VISIBLE);
                    fujinju_lv.setVisibility(View.GONE);
                    if (mapFuJinJuAdapter != null) {
                        mapFuJinJuAdapter.notifyDataSetChanged();
                    }
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, s.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage t) {
                // The layout is null-checked because this callback can arrive when view binding
                // has not happened or no longer applies.
                if (fujinju_lv_layout != null) {
                    fujinju_lv_layout.setVisibility(View.VISIBLE);
                }
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, t.result);
            }
        });
    }

    /**
     * Started again by every refresh.
     */
    private MyCountDownTimermap myCountDownTimer;
    /**
     * Read for the anonymousOnline flag that blocks several buttons.
     */
    private SharedPreferencesHelper shared;
    /**
     * Barrage adapter that createDatas appends received messages to.
     */
    private BarrageAdapter<Barrage> mAdapter;


    /**
     * Parses one JSON message string into a single Barrage, copying each field by key, where
     * fastjson's getString gives null for absent keys. It then appends it to mAdapter as a
     * one-element list.
     */
    public void createDatas(String t) {
        List<Barrage> list = new ArrayList<>();
        com.alibaba.fastjson.JSONObject s = com.alibaba.fastjson.JSON.parseObject(t);
        Barrage barrage = new Barrage();
        barrage.setcontent(s.getString("msg"));
        barrage.setavatar(s.getString("avatar"));
        barrage.setid(s.getString("msgId"));
        barrage.setsenderId(s.getString("senderId"));
        barrage.setrequestType(s.getString("requestType"));
        barrage.setbirthdayLabel(s.getString("birthdayLabel"));
        barrage.setconstellationLabel(s.getString("constellationLabel"));
        barrage.setvipStat(s.getString("vipStat"));
        barrage.setsex(s.getString("sex"));
        barrage.setpersonalSign(s.getString("personalSign"));
        barrage.setnickname(s.getString("nickname"));
        list.add(barrage);
        mAdapter.addList(list);
    }
}
