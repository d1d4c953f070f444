/*
 * Shows a paged list of nearby users, built from a single device location fix. init registers for
 * bus events and checks that GPS is on and fine-location permission is granted. It then either
 * starts locating or shows a prompt whose label tells onClick which settings screen to open, and
 * onActivityResult repeats the check when the user returns. The location listener stores the
 * coordinates and city code and loads a page. Pull-to-refresh resets pageNum and locates again,
 * load-more raises pageNum, and a CpcardEvent reloads with the stored coordinates. Each response
 * fills list_sc, which backs the adapter and item clicks, and switches between the list, the empty
 * image and the prompt.
 */
package com.torsavel.uini.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.Activity.realcp.OtherCpActivity;
import com.torsavel.uini.Adapter.CpqiangAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.Event.CpcardEvent;
import com.torsavel.uini.Event.EventMap;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyCpFragment extends BaseFragment {

    @BindView(R.id.ptr_customer)
    PtrClassicFrameLayout ptr_customer;

    @BindView(R.id.loadcustomer)
    LoadMoreListViewContainer loadcustomer;

    @BindView(R.id.list_customer)
    ListView list_customer;

    @BindView(R.id.img_list)
    ImageView img_list;

    @BindView(R.id.text_kaiqi)
    TextView text_kaiqi;

    @BindView(R.id.autolinear)
    AutoLinearLayout autolinear;

    /**
     * One-based page index sent with each request. While it is 1, a successful response replaces
     * list_sc instead of appending to it.
     */
    private int pageNum = 1;

    private CpqiangAdapter adapter;

    /**
     * Rows shown by the adapter, one map per user with the string keys uid, nickName, livePicUrl,
     * age, nowLive, friendDec, sex and show. Item clicks read uid from here by list position.
     */
    private List<HashMap<String, String>> list_sc = new ArrayList<>();

    /**
     * Last fixed coordinates. Both stay 0.0 until a successful location, and onEvent treats zero
     * as having no fix yet.
     */
    private Double lat = 0.0, lon = 0.0;

    private LocationManager lm;

    private SharedPreferencesHelper shared;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * City code sent with each request. It starts as the constructor value and is replaced by the
     * city code of each successful location.
     */
    private String nowLiveCode = "";

    public NearbyCpFragment() {
    }

    public NearbyCpFragment(String nowLiveCode) {
        this.nowLiveCode = nowLiveCode;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maillist;
    }


    /**
     * The prompt's text doubles as state. When GPS is off, init and onActivityResult set one
     * label, and this opens the system location settings. When permission is missing, they set the
     * other label, and this opens the app details page. Both screens use request code 4, which
     * onActivityResult handles.
     */
    @OnClick({R.id.text_kaiqi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_kaiqi:
                if (text_kaiqi.getText().toString().equals("开启服务")) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 4);
                } else {
                    Uri packageURI = Uri.parse("package:com.torsavel.uini");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivityForResult(intent, 4);
                }
                break;
        }
    }


    /**
     * Reloads the first page with the stored coordinates, but only once both are nonzero. Before
     * the first fix, the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(CpcardEvent event) {
        if (lat != 0 && lon != 0) {
            pageNum = 1;
            getRecommendationNearUsers(lat, lon);
        }
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Registering here lets onEvent receive CpcardEvent posts.
        EventBus.getDefault().register(this);
        shared = new SharedPreferencesHelper(getActivity(), "uini");
        //判断可不可以用定位
        lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        //判断GPS是否正常启动
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //检查定位权限，已授权则开始定位
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // GPS is on but permission is missing, so the prompt shows and the empty image
                // hides. The label set here makes onClick open the app details page.
                autolinear.setVisibility(View.VISIBLE);
                img_list.setVisibility(View.GONE);
                text_kaiqi.setText("开启权限");
            } else {
                autolinear.setVisibility(View.GONE);
                startLocation();
            }
        } else { //GPS服务没开
            // GPS is off, so this label makes onClick open the location source settings.
            autolinear.setVisibility(View.VISIBLE);
            img_list.setVisibility(View.GONE);
            text_kaiqi.setText("开启服务");
        }
        ptr_customer.setLoadingMinTime(-1);
        ptr_customer.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr_customer.setResistance(2.7f);
        ptr_customer.setLastUpdateTimeKey(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        ptr_customer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list can't scroll further up. The check uses
                // list_customer rather than the content view that is passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list_customer, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Resets the load-more footer before reloading. The first argument reports whether
                // the list is empty, and the second that more pages may follow.
                loadcustomer.loadMoreFinish(list_sc.isEmpty(), true);

                // Page 1 makes the next response replace list_sc. The request itself is sent only
                // from the location listener after a new fix, so a refresh produces data only if
                // locating succeeds; a failed fix just closes the header.
                pageNum = 1;

                startLocation();
            }
        });
        ptr_customer.setEnabledNextPtrAtOnce(true);
        integralUseDefaultHeader(ptr_customer, loadcustomer);

        loadcustomer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Incremented before the request so that the call asks for the next page. For
                // example, after page 1 is shown, it requests page 2 with the stored coordinates.
                pageNum++;
                getRecommendationNearUsers(lat, lon);
            }
        });

        // Load-more fires by itself when the list is scrolled to its end, with no tap on the
        // footer.
        loadcustomer.setAutoLoadMore(true);

        list_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OtherCpActivity.class);
                // Position i indexes list_sc directly. This works because the adapter is built
                // over this same list.
                intent.putExtra("uid", list_sc.get(i).get("uid"));
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
    }


    /**
     * Receives the result of startLocation. On error code 0 it stores the fix, writes the city
     * code both to MyApplication.CityCode and to nowLiveCode, and requests with the current
     * pageNum, which is 1 after a refresh. Any other code is logged and closes the refresh header,
     * leaving the list unchanged.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    lat = aMapLocation.getLatitude();
                    lon = aMapLocation.getLongitude();
                    MyApplication.CityCode = aMapLocation.getCityCode();
                    nowLiveCode = aMapLocation.getCityCode();
                    getRecommendationNearUsers(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                } else {
                    //定位失败会回调这里
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    ptr_customer.refreshComplete();
                }
            }
        }
    };


    /**
     * Creates the client once and reuses it on later calls. Each call rebuilds the options for one
     * high-accuracy fix with address info and mock locations disabled, then starts locating. The
     * result arrives asynchronously in mLocationListener.
     */
    public void startLocation() {
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //关闭模拟定位功能
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);


        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从设置页面返回时，重新判断GPS服务和定位权限
        switch (requestCode) {
            // Request code 4 comes from both settings screens opened by onClick. GPS and
            // permission are checked again because the user may have changed neither, one or both
            // of them.
            case 4:
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {//设置完成后回来判断设置是否有用
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        text_kaiqi.setText("开启权限");
                        img_list.setVisibility(View.GONE);
                        autolinear.setVisibility(View.VISIBLE);
                    } else {
                        autolinear.setVisibility(View.GONE);
                        // Posts an EventMap to bus subscribers before this fragment starts
                        // locating.
                        EventBus.getDefault().post(new EventMap());
                        startLocation();
                    }
                } else {
                    autolinear.setVisibility(View.VISIBLE);
                    img_list.setVisibility(View.GONE);
                    text_kaiqi.setText("开启服务");
                }
                break;
        }
    }

    /**
     * Builds the request parameters and sends them through UserModel.registerget. pageSize is
     * fixed at the string "10". userId comes from the "uid" preference, with an empty default. The
     * callback updates the views, the adapter and both loaders.
     */
    public void getRecommendationNearUsers(Double latitude, Double longitude) {


        Map<String, Object> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("pageNum", pageNum);
        map.put("pageSize", "10");
        map.put("nowLiveCode", nowLiveCode);
        map.put("userId", shared.getSharedPreference("uid", ""));

        UserModel userModel = new UserModel();
        userModel.registerget(getActivity(), map,
                MyApplication.path + "user-provider/api/uini/real/couple/getRecommendationNearUsers", new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        // Only the string code "200" counts as success. Any other code shows the
                        // server's message as a toast.
                        if (jsonObject.getString("code").equals("200")) {

                            JSONArray jsonArray = JSON.parseArray(jsonObject.getString("rows"));
                            // Page 1 clears the old rows so that a refresh or a new location
                            // replaces the list instead of extending it.
                            if (pageNum == 1) {
                                list_sc.clear();
                            }
                            if (jsonArray.size() > 0) {
                                list_customer.setVisibility(View.VISIBLE);
                                img_list.setVisibility(View.GONE);
                                autolinear.setVisibility(View.GONE);
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("uid", jsonArray.getJSONObject(i).getString("uid"));
                                    map.put("nickName", jsonArray.getJSONObject(i).getString("nickName"));
                                    map.put("livePicUrl", jsonArray.getJSONObject(i).getString("livePicUrl"));
                                    map.put("age", jsonArray.getJSONObject(i).getString("age"));
                                    // Distance is stored with a km suffix for display. For
                                    // example, a distance of 3.2 becomes "3.2km".
                                    map.put("nowLive", jsonArray.getJSONObject(i).getString("distance") + "km");
                                    map.put("friendDec", jsonArray.getJSONObject(i).getString("friendDec"));
                                    map.put("sex", jsonArray.getJSONObject(i).getString("sex"));
                                    map.put("show", jsonArray.getJSONObject(i).getString("show"));
                                    list_sc.add(map);
                                }

                                // More pages are offered only when a full page of 10 arrived. For
                                // example, 10 rows leave load-more on, while 7 rows end it.
                                loadcustomer.loadMoreFinish(list_sc.isEmpty(), !list_sc.isEmpty() && jsonArray.size() >= 10);
                            } else {
                                // An empty first page shows the empty image. An empty later page
                                // keeps the existing rows visible and only stops load-more.
                                if (pageNum == 1) {
                                    list_customer.setVisibility(View.GONE);
                                    img_list.setVisibility(View.VISIBLE);
                                    autolinear.setVisibility(View.GONE);
                                }
                                loadcustomer.loadMoreFinish(false, false);
                            }
                            // The adapter is created on the first successful response over list_sc
                            // itself, so later responses only need to notify it.
                            if (adapter == null) {
                                adapter = new CpqiangAdapter(getActivity(), list_sc);
                                list_customer.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            CustomToast.INSTANCE.showToast(getActivity(), jsonObject.getString("message"));
                            if (pageNum == 1) {
                                img_list.setVisibility(View.VISIBLE);
                                list_customer.setVisibility(View.GONE);
                                autolinear.setVisibility(View.GONE);
                            }
                            loadcustomer.loadMoreFinish(false, false);
                        }
                        // Runs on every success path to close the pull header, whether a refresh
                        // or a load-more sent the request.
                        ptr_customer.refreshComplete();
                    }

                    @Override
                    public void fail(HwMessage response) {
                        CustomToast.INSTANCE.showToast(getActivity(), response.result);
                        // On failure, a first page shows the empty image. A later page keeps the
                        // rows already loaded, and load-more stops in both cases.
                        if (pageNum == 1) {
                            img_list.setVisibility(View.VISIBLE);
                            list_customer.setVisibility(View.GONE);
                            autolinear.setVisibility(View.GONE);
                        }
                        loadcustomer.loadMoreFinish(false, false);
                        ptr_customer.refreshComplete();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
