/*
 * Shows a home-screen map that plays a one-shot radar animation, waits for the first location fix,
 * then loads nearby users from the server and draws them as clustered markers with a geofence.
 * Whether the map or a placeholder panel shows depends on the GPS provider, fine-location
 * permission and the stored closePosition flag. The same check-and-reset sequence runs from init,
 * the refresh button, returns from settings or UiniMapActivity, and EventMap events. Zeroing
 * Longitude and Latitude makes the next location update count as a first fix, which reloads users.
 * EventBus messages drive the group banner and red-envelope icon, and several buttons open H5
 * pages from a downloaded local bundle.
 */
package com.torsavel.uini.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.torsavel.uini.Activity.HepaiActivity;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.QianActivity;
import com.torsavel.uini.Activity.UiniMapActivity;
import com.torsavel.uini.Activity.WebviewNoTitleActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.Event.EventMap;
import com.torsavel.uini.Event.EventMsg;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Event.StopServiceEvent;
import com.torsavel.uini.Map.AMapGeoFence;
import com.torsavel.uini.Map.ClusterClickListener;
import com.torsavel.uini.Map.ClusterItem;
import com.torsavel.uini.Map.ClusterRender;
import com.torsavel.uini.Map.HomeClusterOverlay;
import com.torsavel.uini.Map.LocationBean;
import com.torsavel.uini.Map.RegionItem;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.BuriedpointUtil;
import com.torsavel.uini.Util.CacheUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.FileDownLoadTask;
import com.torsavel.uini.Util.FileUtils;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.RoundRectLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LocationSource so AMap calls activate and deactivate to start and stop location, and
 * AMapLocationListener so the location client reports fixes to onLocationChanged; the
 * ClusterRender and ClusterClickListener methods here are empty.
 */
public class HomeMapFragment extends BaseFragment implements LocationSource, AMapLocationListener, ClusterRender, ClusterClickListener {
    @BindView(R.id.hepai)
    ImageView hepai;
    @BindView(R.id.ditu)
    ImageView ditu;
    @BindView(R.id.zuju)
    ImageView zuju;
    @BindView(R.id.yuyin)
    ImageView yuyin;
    @BindView(R.id.paidui)
    ImageView paidui;
    @BindView(R.id.jinruchedui)
    ImageView jinruchedui;
    @BindView(R.id.map)
    TextureMapView map;
    @BindView(R.id.autola)
    AutoRelativeLayout autola;
    @BindView(R.id.svgaim)
    SVGAImageView svgaim;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.totalUser)
    TextView totalUser;
    @BindView(R.id.text_map)
    TextView text_map;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.totalUser_layout)
    AutoLinearLayout totalUser_layout;
    @BindView(R.id.auto_map)
    AutoRelativeLayout auto_map;
    @BindView(R.id.close_img)
    ImageView close_img;
    @BindView(R.id.homePageTips)
    TextView homePageTips;
    @BindView(R.id.autore)
    AutoRelativeLayout autore;
    @BindView(R.id.jieqian)
    ImageView jieqian;
    @BindView(R.id.redbao)
    ImageView redbao;
    @BindView(R.id.activityEnter)
    ImageView activityenter;
    @BindView(R.id.auto_dt)
    AutoRelativeLayout auto_dt;
    @BindView(R.id.home_activityEnter_layout)
    AutoLinearLayout home_activityEnter_layout;
    @BindView(R.id.home_activityEnter_text)
    TextView home_activityEnter_text;
    @BindView(R.id.autopaidui)
    RoundRectLayout autopaidui;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes to the map's
     * location layer only while it is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Queried before nearly every map action to see whether the GPS provider is enabled; a
     * disabled provider swaps the map for the auto_map panel.
     */
    private LocationManager lm;
    /**
     * Preferences file "uini"; holds accessToken, uid, My_sex and the anonymousOnline and
     * closePosition flags that decide whether taps open UiniMapActivity directly or go through
     * mapsetting first.
     */
    private SharedPreferencesHelper shared;
    /**
     * Null until setUpMapIfNeeded runs once; later reset paths only clear its overlays, so style,
     * gestures and the location source are configured a single time.
     */
    private AMap mAMap;
    /**
     * Both values at 0.0 mean no fix yet: onLocationChanged only records a position, moves the
     * camera and loads users while both are zero, so every reset path sets them back to zero to
     * trigger a fresh load.
     */
    private Double Longitude = 0.0;
    private Double Latitude = 0.0;
    /**
     * Built on a background thread by whichever of svga's onFinished or getMapUsers runs second;
     * destroyed and nulled before each rescan so the next build creates a new overlay instead of
     * calling setMorePoint.
     */
    private HomeClusterOverlay mClusterOverlay;
    /**
     * Recreated each time markers are built, using the current Longitude and Latitude; removeAll
     * is called on it before each rescan.
     */
    private AMapGeoFence mAMapGeoFence;
    private List<HashMap<String, String>> list_kaiche = new ArrayList<>();
    /**
     * Non-empty only after a socket message with status 2; the join button and the banner text
     * then pass it to MainActivity.successCar. Status 1 resets it to empty.
     */
    private String groupId = "";
    /**
     * Blocks repeated refresh taps: set true when a refresh starts and set back to false in svga's
     * onFinished callback when the radar animation ends.
     */
    private boolean isrefresh = false;
    private int runCount = 0;

    @OnClick({R.id.text_map, R.id.yuyin, R.id.zuju, R.id.ditu, R.id.paidui, R.id.jinruchedui, R.id.hepai, R.id.setting, R.id.refresh, R.id.redbao, R.id.close_img, R.id.homePageTips, R.id.jieqian, R.id.home_activityEnter_layout})
    public void onClick(View view) {
        Intent intent = new Intent();
        String accessToken = (String) shared.getSharedPreference("accessToken", "");
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int statusBarHeight = getStatusBarHeight(getActivity());
        // Scales the status bar height to a 750-unit-wide page with integer division, e.g. 72 px
        // on a 1080 px wide screen gives 72 * 750 / 1080 = 50, sent to the H5 page as topFit.
        int topFit = statusBarHeight * 750 / wm.getDefaultDisplay().getWidth();
        // The unzipped H5 bundle; while it is absent, the web-page buttons start versionH5 instead
        // of opening a page.
        File file = new File(MyApplication.FILEPATH + "dist");
        switch (view.getId()) {
            case R.id.refresh:
                // Runs only when no refresh is in progress and the tap passes AppUtil.isFastClick;
                // otherwise the tap is dropped.
                if (isrefresh == false) {
                    if (AppUtil.isFastClick()) {
                        isrefresh = true;
                        // The red-envelope icon stays hidden until the next first fix calls
                        // initred again.
                        redbao.setVisibility(View.GONE);
                        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // Permission missing: the map, refresh button and animation are
                                // hidden and the auto_map panel, which holds the setting button,
                                // is shown.
                                map.setVisibility(View.GONE);
                                refresh.setVisibility(View.GONE);
                                svgaim.setVisibility(View.GONE);
                                autola.setVisibility(View.GONE);
                                auto_map.setVisibility(View.VISIBLE);
                            } else {
                                map.setVisibility(View.VISIBLE);
                                refresh.setVisibility(View.VISIBLE);
                                svgaim.setVisibility(View.VISIBLE);
                                autola.setVisibility(View.VISIBLE);
                                auto_map.setVisibility(View.GONE);
                                // Restarts the radar animation before the overlay is dropped, so
                                // getMapUsers sees svgaim visible and leaves drawing to
                                // onFinished.
                                svga();
                                // The overlay is nulled so the next build makes a new
                                // HomeClusterOverlay rather than updating the destroyed one.
                                if (mClusterOverlay != null) {
                                    mClusterOverlay.onDestroy();
                                    mClusterOverlay = null;
                                }
                                if (mAMapGeoFence != null) {
                                    mAMapGeoFence.removeAll();
                                }
                                // Zeroing the fix makes the next location update behave as a first
                                // fix and reload users; mAMap already exists, so setUpMapIfNeeded
                                // returns without reconfiguring.
                                Longitude = 0.0;
                                Latitude = 0.0;
                                mAMap.clear();
                                setUpMapIfNeeded();
                            }
                        } else {
                            // GPS provider off: the same placeholder layout as a missing
                            // permission.
                            map.setVisibility(View.GONE);
                            autola.setVisibility(View.GONE);
                            svgaim.setVisibility(View.GONE);
                            map.setVisibility(View.GONE);
                            refresh.setVisibility(View.GONE);
                            auto_map.setVisibility(View.VISIBLE);
                        }
                    }
                }

                break;
            case R.id.ditu:
                // Clears caches, then checks GPS and permission: a missing permission opens the
                // location dialog in app-details mode and GPS off opens it in location-settings
                // mode. With both in place, a user whose anonymousOnline and closePosition are
                // both "0" goes straight to UiniMapActivity; any other values go through
                // mapsetting, which sets both to 0 on the server first.
                CacheUtil.clearAllCache(getActivity());
                CacheUtil.clear(getActivity());
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        dialog_loction("", "1");
                    } else {
                        if (shared.getSharedPreference("anonymousOnline", "").equals("0") && shared.getSharedPreference("closePosition", "").equals("0")) {
                            // Records a BuriedpointUtil event before opening; text_map uses
                            // buriedpointfujin and redbao records none.
                            BuriedpointUtil.buriedpointdaohang(getActivity());
                            intent.setClass(getActivity(), UiniMapActivity.class);
                            intent.putExtra("uid", "");
                            // Request code 5: onActivityResult rechecks the map state and rescans
                            // when UiniMapActivity returns a result Intent.
                            startActivityForResult(intent, 5);
                        } else {
                            mapsetting("1", "");
                        }
                    }
                } else {
                    dialog_loction("", "2");
                }

                break;
            case R.id.jieqian:
                if (AppUtil.isFastClick()) {
                    intent.setClass(getActivity(), QianActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.redbao:
                // Same gate and destinations as ditu, but without a BuriedpointUtil call.
                CacheUtil.clearAllCache(getActivity());
                CacheUtil.clear(getActivity());
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        dialog_loction("", "1");
                    } else {
                        if (shared.getSharedPreference("anonymousOnline", "").equals("0") && shared.getSharedPreference("closePosition", "").equals("0")) {
                            intent.setClass(getActivity(), UiniMapActivity.class);
                            intent.putExtra("uid", "");
                            startActivityForResult(intent, 5);
                        } else {
                            mapsetting("1", "");
                        }
                    }
                } else {
                    dialog_loction("", "2");
                }

                break;
            case R.id.zuju:
                if (AppUtil.isFastClick()) {
                    MainActivity activity = (MainActivity) getActivity();
                    // Selects page index 2 both in the MainActivity indicator helper and in its
                    // page switcher.
                    activity.mFragmentContainerHelper.handlePageSelected(2, false);
                    activity.switchPages(2);
                }

                break;
            case R.id.text_map:
                CacheUtil.clearAllCache(getActivity());
                CacheUtil.clear(getActivity());
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        dialog_loction("", "1");
                    } else {
                        if (shared.getSharedPreference("anonymousOnline", "").equals("0") && shared.getSharedPreference("closePosition", "").equals("0")) {
                            BuriedpointUtil.buriedpointfujin(getActivity());
                            intent.setClass(getActivity(), UiniMapActivity.class);
                            intent.putExtra("uid", "");
                            startActivityForResult(intent, 5);
                        } else {
                            mapsetting("1", "");

                        }
                    }
                } else {
                    dialog_loction("", "2");
                }
                break;
            case R.id.paidui:
                if (AppUtil.isFastClick()) {
                    // Without the unzipped bundle, starts the version check and download, shows a
                    // loading toast and returns from onClick without opening the page; a later tap
                    // opens it once unzipping has finished.
                    if (!file.exists()) {
                        versionH5();
                        //本地找不到h5
                        CustomToast.INSTANCE.showToast(getActivity(), "正在加载本地网页文件...");
                        return;
                    }
                    intent.setClass(getActivity(), WebviewNoTitleActivity.class);
                    // The page URL carries the environment flag, access token and topFit; the
                    // statusBar extra is "0" here, while yuyin and the activity entry pass "1".
                    intent.putExtra("url", MyApplication.URL_WEB_Location + "/pack/tree?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit);
                    intent.putExtra("statusBar", "0");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.yuyin:
                if (AppUtil.isFastClick()) {
                    if (!file.exists()) {
                        versionH5();
                        //本地找不到h5
                        CustomToast.INSTANCE.showToast(getActivity(), "正在加载本地网页文件...");
                        return;
                    }
                    intent.setClass(getActivity(), WebviewNoTitleActivity.class);
                    intent.putExtra("url", MyApplication.URL_WEB_Location + "/pack/Fortune?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit);
                    intent.putExtra("statusBar", "1");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.jinruchedui:
                // Acts only when a ready group id has been received; entering the group also hides
                // the banner.
                if (!groupId.equals("")) {
                    MainActivity activity1 = (MainActivity) getActivity();
                    activity1.successCar(groupId);
                    autore.setVisibility(View.GONE);
                }
                break;
            case R.id.hepai:
                intent.setClass(getActivity(), HepaiActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.setting:
                // Opens app details when permission is missing and location source settings when
                // GPS is off, both with request code 4; when GPS is on and permission granted the
                // tap does nothing.
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Uri packageURI = Uri.parse("package:com.torsavel.uini");
                        Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivityForResult(intent1, 4);
                    }
                } else {
                    Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent1, 4);
                }
                break;
            case R.id.close_img:
                // Asks for confirmation before ending the wait; see dismissfollow.
                dismissfollow();
                break;
            case R.id.homePageTips:
                // With a ready group the banner text enters it like the join button; otherwise it
                // re-enters through MainActivity only while the SocketService class is listed as
                // running.
                if (!groupId.equals("")) {
                    MainActivity activity1 = (MainActivity) getActivity();
                    activity1.successCar(groupId);
                    autore.setVisibility(View.GONE);
                } else if (isServiceRunning("com.torsavel.uini.Activity.kill.service.SocketService") == true) {
                    MainActivity activity1 = (MainActivity) getActivity();
                    activity1.againEenter();
                }
                break;
            case R.id.home_activityEnter_layout:
                if (AppUtil.isFastClick()) {
                    if (!file.exists()) {
                        versionH5();
                        //本地找不到h5
                        CustomToast.INSTANCE.showToast(getActivity(), "正在加载本地网页文件...");
                        return;
                    }
                    intent.setClass(getActivity(), WebviewNoTitleActivity.class);
                    intent.putExtra("url", MyApplication.URL_WEB_Location + "/pack/activityEnter?isformal=" + MyApplication.isformal + "&token=" + accessToken + "&topFit=" + topFit);
                    intent.putExtra("statusBar", "1");
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    /**
     * Asks the server for the H5 bundle version matching this app version and downloads through
     * zipDownFile when the returned version differs from the stored one, or when they match but
     * the dist folder is missing. Only a "200" code is acted on; a failure shows the server
     * message as a toast.
     */
    public void versionH5() {
        Map<String, Object> map = new HashMap<>();
        map.put("appVersion", AppUtil.getVersionName(getActivity()));
        new UserModel().registerget(getActivity(), map, MyApplication.path + "user-provider/api/app-version/get-version", new ViewCallback() {
            @Override
            public void success(Object value) {
                JSONObject jsonObject = JSON.parseObject(value.toString());
                // getString gives null for a missing code and String.valueOf turns that into
                // "null", so the equals check fails instead of throwing.
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                    String downloadUrl = data.getString("h5DownloadUrl");
                    if (!data.getString("h5VersionNo").equals(shared.getSharedPreference("", "").toString())) {
                        zipDownFile(downloadUrl, MyApplication.FILEPATH, data.getString("h5VersionNo"));
                    } else {
                        if (!new File(MyApplication.FILEPATH + "dist").exists()) {
                            zipDownFile(downloadUrl, MyApplication.FILEPATH, data.getString("h5VersionNo"));
                        }
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(getActivity(), message.result);

            }
        });
    }

    /**
     * Deletes everything in folder, downloads url to folder + "dist.zip", then on success unzips
     * into MyApplication.FILEPATH on the UI thread and stores vue_version. Because the old bundle
     * is deleted before the download, the H5 buttons keep taking the missing-bundle path until
     * unzipping completes.
     */
    protected void zipDownFile(final String url, final String folder, final String vue_version) {
        FileUtils.delAllFile(folder); // 解压前删除之前的数据
        final String saveUrl = folder + "dist.zip";
        FileDownLoadTask.get().download(url, saveUrl, new FileDownLoadTask.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // Callbacks may arrive after the fragment has detached; with no activity the
                // result is dropped and nothing is unzipped.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        File sdFile = new File(saveUrl);
                        // The version is stored only when the zip exists and unzips successfully,
                        // so after a failure a later versionH5 call still sees a mismatch or a
                        // missing dist folder and downloads again.
                        if (sdFile.exists() && FileUtils.UnZipFolder(saveUrl, MyApplication.FILEPATH)) {
                            // A null or empty version is stored as an empty string.
                            if (vue_version != null && vue_version.length() > 0) {
                                shared.put("", vue_version);
                            } else {
                                shared.put("", "");
                            }
                        }
                    }
                });
            }

            @Override
            public void onDownloading(int process) {

            }

            @Override
            public void onDownloadFailed() {
                // A failed download only shows a toast on the UI thread when the fragment is still
                // attached.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "页面资源下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Passed to each AMapGeoFence; a message with what 0 draws the fence on the map from this
     * handler's thread. The no-argument Handler binds to the looper of the thread that creates the
     * fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mAMapGeoFence.drawFenceToMap();
                    break;
                case 1:
                    int customId = msg.arg1;
                    break;
                case 2:
                    String statusStr = (String) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void init(final Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The TextureMapView gets onCreate here before setUpMapIfNeeded asks it for its map.
        map.onCreate(savedInstanceState);
        // Set again in onResume and onHiddenChanged whenever this screen comes back.
        MyApplication.buildFrom = "6";
        Glide.with(getActivity()).asGif().load(R.drawable.ui_map).into(ditu);
        Glide.with(getActivity()).asGif().load(R.drawable.ui_hepai).into(hepai);
        Glide.with(getActivity()).asGif().load(R.drawable.ui_zuju).into(zuju);
        Glide.with(getActivity()).asGif().load(R.drawable.jieqian).into(jieqian);
        Glide.with(getActivity()).asGif().load(R.drawable.homeredbao).into(redbao);
        Glide.with(getActivity()).asGif().load(R.drawable.activityenter).into(activityenter);
        lm = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
        // Created here, so click handlers and callbacks that read shared rely on init having run.
        shared = new SharedPreferencesHelper(getActivity(), "uini");
        // One loop means onFinished fires after a single play, which is when the markers get
        // built.
        svgaim.setLoops(1);
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                map.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                auto_map.setVisibility(View.VISIBLE);
                svgaim.setVisibility(View.GONE);
                autola.setVisibility(View.GONE);
            } else {
                map.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.VISIBLE);
                svgaim.setVisibility(View.VISIBLE);
                autola.setVisibility(View.VISIBLE);
                auto_map.setVisibility(View.GONE);
                svga();
                setUpMapIfNeeded();
            }
        } else {
            map.setVisibility(View.GONE);
            autola.setVisibility(View.GONE);
            svgaim.setVisibility(View.GONE);
            map.setVisibility(View.GONE);
            refresh.setVisibility(View.GONE);
            auto_map.setVisibility(View.VISIBLE);
        }
        // For this source value the paidui and yuyin icons wait for getConfig; any other source
        // loads and enables them at once.
        if (MyApplication.source.equals("Huawei")) {
            getConfig();
        } else {
            Glide.with(getActivity()).asGif().load(R.drawable.ui_paidui).into(paidui);
            Glide.with(getActivity()).asGif().load(R.drawable.ui_yuyin).into(yuyin);
            paidui.setClickable(true);
            yuyin.setClickable(true);
        }
    }

    /**
     * Asks the server whether the paidui and yuyin icons are enabled for this version with
     * deviceType "2". A data value of "1" loads their animations and makes them clickable, any
     * other data makes them non-clickable, and a non-200 code or failure changes nothing.
     */
    public void getConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("version", AppUtil.getVersionName(getActivity()).trim());
        map.put("deviceType", "2");
        new UserModel().registerpost(getActivity(), map, MyApplication.path + "user-provider/api/icon/getConfig", new ViewCallback() {
            @Override
            public void success(Object value) {
                JSONObject jsonObject = JSON.parseObject(value.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    if (jsonObject.getString("data").equals("1")) {
                        Glide.with(getActivity()).asGif().load(R.drawable.ui_paidui).into(paidui);
                        Glide.with(getActivity()).asGif().load(R.drawable.ui_yuyin).into(yuyin);
                        paidui.setClickable(true);
                        yuyin.setClickable(true);
                    } else {
                        paidui.setClickable(false);
                        yuyin.setClickable(false);
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {
            }
        });
    }

    //动画效果
    public void svga() {
        // Plays leida.svga once. When it finishes it hides the animation, clears isrefresh and
        // builds the fence and cluster overlay from the items loaded so far. getMapUsers skips
        // drawing while svgaim is visible, so whichever of the two finishes second draws the
        // markers; a parse error leaves the animation and markers unset.
        svgaim.setVisibility(View.VISIBLE);
        autola.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(getActivity());
        parser.parse("leida.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                // Null checks skip the drawing and cleanup when svgaim is no longer bound by the
                // time the parse or animation completes.
                if (svgaim != null) {
                    svgaim.setImageDrawable(drawable);
                    svgaim.startAnimation();
                    svgaim.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            if (svgaim != null) {
                                svgaim.setVisibility(View.GONE);
                                svgaim.clearAnimation();
                                svgaim.stopAnimation();
                                autola.setVisibility(View.GONE);
                                isrefresh = false;
                            }
                            // The fence uses the coordinates current when the animation ends,
                            // which are still 0.0 if no fix has arrived yet.
                            mAMapGeoFence = new AMapGeoFence(getActivity(), mAMap, handler, Longitude, Latitude);
                            // Copies items so the background build works on a fixed list even if
                            // getMapUsers clears and refills items meanwhile.
                            final List<ClusterItem> snapshot = new ArrayList<ClusterItem>(items);
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    // The first build creates the overlay with a 20 dp size from
                                    // dp2px and a tap listener; later builds only pass the new
                                    // points to setMorePoint.
                                    if (mClusterOverlay == null) {
                                        mClusterOverlay = new HomeClusterOverlay(mAMap, snapshot, dp2px(getActivity(), 20), getActivity());
                                        mClusterOverlay.setOnClusterClickListener(new ClusterClickListener() {
                                            @Override
                                            public void onClick(Marker inmarker, List<ClusterItem> clusterItems) {
                                                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                        dialog_loction("", "1");
                                                    } else {
                                                        List<RegionItem> regionItemList = new ArrayList<>();
                                                        // Only the first item of a tapped cluster is used.
                                                        // Its uid goes to UiniMapActivity directly when both
                                                        // flags are "0", or through mapsetting type "2"
                                                        // otherwise.
                                                        if (clusterItems.size() >= 1) {
                                                            // The cast holds because getMapUsers only ever adds
                                                            // RegionItem objects to items.
                                                            RegionItem regionItem = (RegionItem) clusterItems.get(0);
                                                            if (shared.getSharedPreference("anonymousOnline", "").equals("0") && shared.getSharedPreference("closePosition", "").equals("0")) {
                                                                Intent intent = new Intent();
                                                                intent.setClass(getActivity(), UiniMapActivity.class);
                                                                intent.putExtra("uid", regionItem.getLocationBean().getUid());
                                                                startActivityForResult(intent, 5);
                                                            } else {
                                                                mapsetting("2", regionItem.getLocationBean().getUid());
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    dialog_loction("", "2");
                                                }
                                            }
                                        });
                                    } else {
                                        mClusterOverlay.setMorePoint(snapshot);
                                    }
                                }
                            };
                            thread.start();
                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    //定位设置弹窗
    public void dialog_loction(String type, String ismap) {
        // Shows the location prompt. The text_hl view just closes it; the setting view opens app
        // details when ismap is "1" or location source settings otherwise, both with request code
        // 4 so onActivityResult rechecks. type "1" swaps in another background, but callers here
        // pass an empty type.
        Dialog dialog = new Dialog(getActivity(), R.style.Tips);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_location, null);
        AutoRelativeLayout autorela = view.findViewById(R.id.autorela);
        TextView text_hl = view.findViewById(R.id.text_hl);
        TextView setting = view.findViewById(R.id.setting);
        if (type.equals("1")) {
            autorela.setBackground(getResources().getDrawable(R.drawable.kaichequanxian));
        }
        dialog.setContentView(view);
        dialog.show();
        text_hl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast-click guard stops a double tap from opening the settings screen twice.
                if (AppUtil.isFastClick()) {
                    if (ismap.equals("1")) {
                        Uri packageURI = Uri.parse("package:com.torsavel.uini");
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivityForResult(intent, 4);
                        dialog.dismiss();
                    } else {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 4);
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Sends a PUT setting anonymousOnline and closePosition to 0 for the stored uid and mirrors
     * both into preferences on code 200. It then opens UiniMapActivity with the tapped user's uid
     * for type "2" or an empty uid otherwise, and reapplies the map visibility rules, restarting
     * the scan when the map can show. A non-200 code or failure only shows a toast.
     */
    public void mapsetting(final String type, final String uid) {
        JSONObject params = new JSONObject();
        params.put("anonymousOnline", 0);
        params.put("closePosition", 0);
        params.put("userId", shared.getSharedPreference("uid", ""));
        new UserModel().registerputjson(getActivity(), params.toString(), MyApplication.path + "user-provider/api/uini/map/setting-update", new ViewCallback() {
            @Override
            public void success(Object value) {
                JSONObject jsonObject = JSON.parseObject(value.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    shared.put("anonymousOnline", "0");
                    shared.put("closePosition", "0");
                    if (type.equals("2")) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), UiniMapActivity.class);
                        intent.putExtra("uid", uid);
                        startActivityForResult(intent, 5);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), UiniMapActivity.class);
                        intent.putExtra("uid", "");
                        startActivityForResult(intent, 5);
                    }
                    // Same visibility rules as onActivityResult: no permission or GPS off shows
                    // auto_map; with closePosition "0" the scan restarts, otherwise auto_dt
                    // replaces the map.
                    if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            map.setVisibility(View.GONE);
                            refresh.setVisibility(View.GONE);
                            svgaim.setVisibility(View.GONE);
                            autola.setVisibility(View.GONE);
                            auto_map.setVisibility(View.VISIBLE);
                        } else {
                            if (shared.getSharedPreference("closePosition", "").equals("0")) {
                                refresh.setVisibility(View.VISIBLE);
                                map.setVisibility(View.VISIBLE);
                                svgaim.setVisibility(View.VISIBLE);
                                autola.setVisibility(View.VISIBLE);
                                auto_map.setVisibility(View.GONE);
                                auto_dt.setVisibility(View.GONE);
                                svga();
                                if (mClusterOverlay != null) {
                                    mClusterOverlay.onDestroy();
                                    mClusterOverlay = null;
                                }
                                if (mAMapGeoFence != null) {
                                    mAMapGeoFence.removeAll();
                                }
                                Longitude = 0.0;
                                Latitude = 0.0;
                                mAMap.clear();
                                setUpMapIfNeeded();
                            } else {
                                autola.setVisibility(View.GONE);
                                svgaim.setVisibility(View.GONE);
                                map.setVisibility(View.GONE);
                                refresh.setVisibility(View.GONE);
                                auto_dt.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        map.setVisibility(View.GONE);
                        refresh.setVisibility(View.GONE);
                        svgaim.setVisibility(View.GONE);
                        autola.setVisibility(View.GONE);
                        auto_map.setVisibility(View.VISIBLE);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(getActivity(), jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(getActivity(), message.result);

            }
        });
    }

    //map地图
    private void setUpMapIfNeeded() {
        // Configures the map only when mAMap is null; later calls return at once, which is why
        // reset paths rely on zeroed coordinates rather than this call to reload data.
        if (mAMap == null) {
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            // The map's centre point is half the width across and a ninth of the height above the
            // middle, e.g. 1080 x 2340 px gives x = 540 and y = 1170 - 260 = 910, so the user's
            // marker sits above the screen middle.
            int x = Integer.valueOf(dm.widthPixels / 2);
            int dpi = dm.heightPixels;
            int y = Integer.valueOf(dm.heightPixels / 2) - Integer.valueOf(dpi / 9);
            mAMap = map.getMap();
            InputStream inputStream = null;
            InputStream inputStream_extra = null;
            byte[] b = null;
            byte[] b_extra = null;
            try {
                // Both style files are read from assets into byte arrays and handed to
                // CustomMapStyleOptions; an IOException is printed and the streams are still
                // closed in finally.
                inputStream = getActivity().getAssets().open("style.data");
                b = new byte[inputStream.available()];
                inputStream.read(b);
                inputStream_extra = getActivity().getAssets().open("style_extra.data");
                b_extra = new byte[inputStream_extra.available()];
                inputStream_extra.read(b_extra);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                    if (inputStream_extra != null)
                        inputStream_extra.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
            customMapStyleOptions.setStyleData(b);
            customMapStyleOptions.setStyleExtraData(b_extra);
            mAMap.setCustomMapStyle(customMapStyleOptions);
            // Zoom is fixed at 10.6, and with zoom, scroll, tilt and rotate gestures off below,
            // the view changes only through camera calls in code such as the animateCamera in
            // onLocationChanged.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo((float) 10.6));
            UiSettings mUiSettings = mAMap.getUiSettings();
            if (mUiSettings != null) {
                mUiSettings.setRotateGesturesEnabled(false);//禁止地图旋转
                mUiSettings.setMyLocationButtonEnabled(false);//关闭右下角定位
                mUiSettings.setLogoBottomMargin(-500);//隐藏logo
                mUiSettings.setZoomControlsEnabled(false);//隐藏缩放点
                mUiSettings.setTiltGesturesEnabled(false);//禁用倾斜手势
                mUiSettings.setZoomGesturesEnabled(false);//禁用缩放手势
                mUiSettings.setScrollGesturesEnabled(false);//禁用拖动手势
            }
            mAMap.setMapType(4);
            mAMap.setPointToCenter(x, y);
            // Accuracy circle fill and stroke have alpha 0, so only the mymap icon marks the user.
            // setLocationSource(this) plus setMyLocationEnabled(true) below make AMap call
            // activate, which starts the location client.
            mAMap.setMyLocationStyle(new MyLocationStyle().radiusFillColor(Color.argb(0, 0, 0, 0)).strokeColor(Color.argb(0, 0, 0, 0))
                    .myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.mymap)).myLocationType(6));
            // 设置定位监听
            mAMap.setLocationSource(this);
            mAMap.setConstructingRoadEnable(false);
            // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            mAMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                if (Longitude.doubleValue() == 0 && Latitude.doubleValue() == 0) {
                    Longitude = amapLocation.getLongitude();
                    Latitude = amapLocation.getLatitude();
                    mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(Latitude.doubleValue(), Longitude.doubleValue())));
                    MyApplication.lon = amapLocation.getLongitude() + "";
                    MyApplication.lat = amapLocation.getLatitude() + "";
                    MyApplication.province = amapLocation.getProvince();
                    MyApplication.city = amapLocation.getCity();
                    MyApplication.district = amapLocation.getDistrict();
                    initred();
                    getMapUsers();
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Stores the listener on every call but builds and starts the client only once. If
        // constructing AMapLocationClient throws, it returns without a client and no fixes arrive
        // until activate runs again.
        mListener = listener;
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Continuous updates: every fix moves the location dot, but onLocationChanged ignores
            // the rest for data loading until the next reset.
            mLocationOption.setOnceLocation(false);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Posts the current fix and a sex filter, shows totalUser and the jieqian icon per
     * drawLotsConfig, rebuilds items from userInfoVOList and, if the radar animation has already
     * ended, builds or updates the cluster overlay. While the animation plays, svga's onFinished
     * draws instead. An empty list leaves the existing overlay and fence as they are.
     */
    public void getMapUsers() {
        Map<String, Object> map = new HashMap<>();
        map.put("lat", Latitude);
        map.put("lon", Longitude);
        // The filter is the opposite of the stored My_sex: "0" sends "1", and any other value,
        // including a missing one, sends "0".
        if (shared.getSharedPreference("My_sex", "").equals("0")) {
            map.put("sex", "1");
        } else {
            map.put("sex", "0");
        }
        new UserModel().registerpost(getActivity(), map, MyApplication.path + "user-provider/api/uini/index/getMapUsers", new ViewCallback() {
            @Override
            public void success(Object value) {
                JSONObject jsonObject = JSON.parseObject(value.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                    JSONArray jsonArray = JSON.parseArray(data.getString("userInfoVOList"));
                    totalUser_layout.setVisibility(View.VISIBLE);
                    totalUser.setText(data.getString("totalUser"));
                    // Only "1" shows jieqian; any other value hides it.
                    if (data.getString("drawLotsConfig").equals("1")) {
                        jieqian.setVisibility(View.VISIBLE);
                    } else {
                        jieqian.setVisibility(View.GONE);
                    }
                    // items is cleared before refilling, so it holds only the latest response.
                    items.clear();
                    if (jsonArray.size() > 0) {
                        for (int j = 0; j < jsonArray.size(); j++) {
                            HashMap<String, String> mMap = new HashMap<>();
                            // lat and lon arrive as strings; the LatLng is built with its third
                            // argument false, so AMap does not range-check them.
                            double latitude = Double.valueOf(jsonArray.getJSONObject(j).getString("lat"));
                            double longitude = Double.valueOf(jsonArray.getJSONObject(j).getString("lon"));
                            LatLng latLng = new LatLng(latitude, longitude, false);
                            LocationBean locationBean;
                            if (jsonArray.getJSONObject(j).getString("avatar").indexOf("https") != -1) {
                                locationBean = new LocationBean(jsonArray.getJSONObject(j).getString("uid"), jsonArray.getJSONObject(j).getString("avatar").replace("https", "http"), jsonArray.getJSONObject(j).getString("ifOnline"));
                            } else {
                                locationBean = new LocationBean(jsonArray.getJSONObject(j).getString("uid"), jsonArray.getJSONObject(j).getString("avatar"), jsonArray.getJSONObject(j).getString("ifOnline"));
                            }
                            RegionItem regionItem = new RegionItem(latLng, locationBean);
                            items.add(regionItem);
                        }
                        // svgaim GONE means the radar animation has finished, so drawing happens
                        // here; while it is still visible onFinished draws from items instead.
                        if (svgaim.getVisibility() == View.GONE) {
                            mAMapGeoFence = new AMapGeoFence(getActivity(), mAMap, handler, Longitude, Latitude);
                            final List<ClusterItem> snapshot = new ArrayList<ClusterItem>(items);
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    if (mClusterOverlay == null) {
                                        mClusterOverlay = new HomeClusterOverlay(mAMap, snapshot, dp2px(getActivity(), 20), getActivity());
                                        mClusterOverlay.setOnClusterClickListener(new ClusterClickListener() {
                                            @Override
                                            public void onClick(Marker inmarker, List<ClusterItem> clusterItems) {
                                                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                        dialog_loction("", "1");
                                                    } else {
                                                        List<RegionItem> regionItemList = new ArrayList<>();
                                                        if (clusterItems.size() >= 1) {
                                                            RegionItem regionItem = (RegionItem) clusterItems.get(0);
                                                            if (shared.getSharedPreference("anonymousOnline", "").equals("0") && shared.getSharedPreference("closePosition", "").equals("0")) {
                                                                Intent intent = new Intent();
                                                                intent.setClass(getActivity(), UiniMapActivity.class);
                                                                intent.putExtra("uid", regionItem.getLocationBean().getUid());
                                                                startActivityForResult(intent, 5);
                                                            } else {
                                                                mapsetting("2", regionItem.getLocationBean().getUid());
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    dialog_loction("", "2");
                                                }
                                            }
                                        });
                                    } else {
                                        mClusterOverlay.setMorePoint(snapshot);
                                    }
                                }
                            };
                            thread.start();
                        }
                    }
                } else {
                    CustomToast.INSTANCE.showToast(getActivity(), jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(getActivity(), message.result);
            }
        });
    }


    /**
     * Latest nearby users as RegionItems; filled by getMapUsers and copied into a snapshot before
     * each overlay build.
     */
    private List<ClusterItem> items = new ArrayList<ClusterItem>();

    /**
     * Overlays built in svga and getMapUsers get their own anonymous tap listener; this
     * implementation does nothing.
     */
    @Override
    public void onClick(Marker inmarker, List<ClusterItem> clusterItems) {
    }

    @Override
    public Drawable getDrawAble(int clusterNum) {
        return null;
    }

    /**
     * Rounds dp times density to the nearest pixel, e.g. 20 dp at density 3.0 gives (int)(60 +
     * 0.5) = 60; with a null context it returns 10.
     */
    public int dp2px(Context context, float dpValue) {
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
        return 10;
    }

    //判断服务是否开启
    public boolean isServiceRunning(String serviceName) {
        // Compares serviceName with the class name of each running service; a null or empty list
        // returns false. Asking for Integer.MAX_VALUE entries means every service the system lists
        // is checked.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (runningServiceInfos == null || runningServiceInfos.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            if (serviceName.equals(serviceInfo.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    //监听服务是否停止
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopEvent(StopServiceEvent stopEvent) {
        // Hides the group banner when the service reports it has stopped; delivered on the main
        // thread.
        autore.setVisibility(View.GONE);
    }

    //监听socket是否连接
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socletConn(EventMsg stopEvent) {
        // Reads the data object from the message tag. requestType 1 is ignored. Status 2 shows the
        // banner with its tips, stores groupId and shows the join button instead of the close
        // icon; status 1 shows tips with the close icon and clears groupId; status 3 hides the
        // banner; other statuses change nothing.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(stopEvent.getTag());
        jsonObject = jsonObject.getJSONObject("data");
        // getInteger returns an Integer, so a missing requestType or status field is null and
        // throws when unboxed for the comparison.
        if (jsonObject.getInteger("requestType") != 1) {
            if (jsonObject.getInteger("status") == 2) {
                homePageTips.setText(jsonObject.getString("homePageTips"));
                groupId = jsonObject.getString("groupId");
                close_img.setVisibility(View.GONE);
                jinruchedui.setVisibility(View.VISIBLE);
                autore.setVisibility(View.VISIBLE);
            } else if (jsonObject.getInteger("status") == 1) {
                autore.setVisibility(View.VISIBLE);
                homePageTips.setText(jsonObject.getString("homePageTips"));
                close_img.setVisibility(View.VISIBLE);
                jinruchedui.setVisibility(View.GONE);
                groupId = "";
            } else if (jsonObject.getInteger("status") == 3) {
                autore.setVisibility(View.GONE);
            }
        }
    }

    //解散拼人弹窗
    public void dismissfollow() {
        // Confirms ending the group wait: the follow view only closes the dialog, while nofollow
        // stops the service through MainActivity, hides the banner and then closes the dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.Tips);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_dismissfollow, null);
        TextView text_small = view.findViewById(R.id.follow);
        TextView text_big = view.findViewById(R.id.nofollow);
        TextView text = view.findViewById(R.id.title);
        text.setText("确定结束拼车吗，你的队友马上就集齐啦～");
        text_big.setText("结束吧");
        text_small.setText("再等等");
        dialog.setContentView(view);
        dialog.show();
        text_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        text_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity activity = (MainActivity) getActivity();
                activity.stopService();
                autore.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                Log.e("caicai", "22222222222222222222");
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        map.setVisibility(View.GONE);
                        svgaim.setVisibility(View.GONE);
                        autola.setVisibility(View.GONE);
                        refresh.setVisibility(View.GONE);
                        auto_map.setVisibility(View.VISIBLE);
                        totalUser_layout.setVisibility(View.GONE);
                    } else {
                        if (shared.getSharedPreference("closePosition", "").equals("0")) {
                            refresh.setVisibility(View.VISIBLE);
                            map.setVisibility(View.VISIBLE);
                            svgaim.setVisibility(View.VISIBLE);
                            auto_map.setVisibility(View.GONE);
                            totalUser_layout.setVisibility(View.VISIBLE);
                            autola.setVisibility(View.VISIBLE);
                            auto_dt.setVisibility(View.GONE);
                            svga();
                            if (mClusterOverlay != null) {
                                mClusterOverlay.onDestroy();
                                mClusterOverlay = null;
                            }
                            if (mAMapGeoFence != null) {
                                mAMapGeoFence.removeAll();
                            }
                            Longitude = 0.0;
                            Latitude = 0.0;
                            // mAMap can still be null here when the map was never set up, e.g.
                            // permission was granted only in the settings screen; setUpMapIfNeeded
                            // below then creates and configures it.
                            if (mAMap != null) {
                                mAMap.clear();
                            }
                            setUpMapIfNeeded();
                        } else {
                            autola.setVisibility(View.GONE);
                            svgaim.setVisibility(View.GONE);
                            map.setVisibility(View.GONE);
                            refresh.setVisibility(View.GONE);
                            totalUser_layout.setVisibility(View.GONE);
                            auto_dt.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    autola.setVisibility(View.GONE);
                    svgaim.setVisibility(View.GONE);
                    refresh.setVisibility(View.GONE);
                    map.setVisibility(View.GONE);
                    totalUser_layout.setVisibility(View.GONE);
                    auto_map.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                // When UiniMapActivity returns no result Intent, nothing is rechecked and the
                // screen stays as it was.
                if (data != null) {
                    if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            map.setVisibility(View.GONE);
                            svgaim.setVisibility(View.GONE);
                            autola.setVisibility(View.GONE);
                            refresh.setVisibility(View.GONE);
                            totalUser_layout.setVisibility(View.GONE);
                            auto_map.setVisibility(View.VISIBLE);
                        } else {
                            if (shared.getSharedPreference("closePosition", "").equals("0")) {
                                refresh.setVisibility(View.VISIBLE);
                                map.setVisibility(View.VISIBLE);
                                svgaim.setVisibility(View.VISIBLE);
                                auto_map.setVisibility(View.GONE);
                                autola.setVisibility(View.VISIBLE);
                                totalUser_layout.setVisibility(View.VISIBLE);
                                auto_dt.setVisibility(View.GONE);
                                svga();
                                if (mClusterOverlay != null) {
                                    mClusterOverlay.onDestroy();
                                    mClusterOverlay = null;
                                }
                                if (mAMapGeoFence != null) {
                                    mAMapGeoFence.removeAll();
                                }
                                Longitude = 0.0;
                                Latitude = 0.0;
                                if (mAMap != null) {
                                    mAMap.clear();
                                }
                                setUpMapIfNeeded();
                            } else {
                                autola.setVisibility(View.GONE);
                                svgaim.setVisibility(View.GONE);
                                map.setVisibility(View.GONE);
                                refresh.setVisibility(View.GONE);
                                auto_dt.setVisibility(View.VISIBLE);
                                totalUser_layout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        autola.setVisibility(View.GONE);
                        svgaim.setVisibility(View.GONE);
                        refresh.setVisibility(View.GONE);
                        totalUser_layout.setVisibility(View.VISIBLE);
                        map.setVisibility(View.GONE);
                        auto_map.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragmentmap_home;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        MyApplication.buildFrom = "6";
        super.onResume();
        if (map != null) {
            map.onResume();
        }
        initActivityEnter();
    }

    @Override
    public void onPause() {
        Log.e("sys", "mf onPause");
        super.onPause();
        if (map != null) {
            map.onPause();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i("sys", "mf onSaveInstanceState");
        super.onSaveInstanceState(outState);
        if (map != null) {
            map.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        deactivate();
        if (map != null) {
            map.onDestroy();
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Sets the activity entry by the returned data: 0 hides it, 1 shows it without its text, 2
     * shows it with text. Other values, non-200 codes and failures leave it unchanged. Called from
     * onResume and when the fragment is unhidden.
     */
    public void initActivityEnter() {
        HashMap<String, Object> map = new HashMap<>();
        new UserModel().registerget(getActivity(), map, MyApplication.path + "user-provider/api/user/prize/prizeState", new ViewCallback() {
            @Override
            public void success(Object value) {
                JSONObject jsonObject = JSON.parseObject(value.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    if (jsonObject.getInteger("data") == 0) {
                        home_activityEnter_layout.setVisibility(View.GONE);
                    } else if (jsonObject.getInteger("data") == 1) {
                        home_activityEnter_layout.setVisibility(View.VISIBLE);
                        home_activityEnter_text.setVisibility(View.GONE);
                    } else if (jsonObject.getInteger("data") == 2) {
                        home_activityEnter_layout.setVisibility(View.VISIBLE);
                        home_activityEnter_text.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });
    }

    /**
     * Sends the current fix; type "0" hides the red envelope and any other type shows it, while a
     * non-200 code or failure hides it. Runs after the first fix, on MsgEvent type "9" and when
     * the fragment is unhidden.
     */
    public void initred() {
        Map<String, Object> map = new HashMap<>();
        // Before any fix this sends "0.0" for both values, e.g. when the fragment is unhidden
        // before location arrives.
        map.put("lat", String.valueOf(Latitude));
        map.put("lon", String.valueOf(Longitude));
        new UserModel().registerget(getActivity(), map, MyApplication.path + "user-provider/api/user/uini-red-envelope/init-red-new", new ViewCallback() {
            @Override
            public void success(Object value) {
                JSONObject jsonObject = JSON.parseObject(value.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                    if (data.getString("type").equals("0")) {
                        redbao.setVisibility(View.GONE);
                    } else {
                        redbao.setVisibility(View.VISIBLE);
                    }

                } else {
                    redbao.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(HwMessage message) {
                redbao.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe
    public void onEvent(MsgEvent update) {
        if (update.type.equals("9")) {
            initred();
        }
    }

    @Subscribe
    public void onEvent(EventMap update) {
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.VISIBLE);
                svgaim.setVisibility(View.VISIBLE);
                autola.setVisibility(View.VISIBLE);
                auto_map.setVisibility(View.GONE);
                svga();
                if (mClusterOverlay != null) {
                    mClusterOverlay.onDestroy();
                    mClusterOverlay = null;
                }
                if (mAMapGeoFence != null) {
                    mAMapGeoFence.removeAll();
                }
                Longitude = 0.0;
                Latitude = 0.0;
                Longitude = 0.0;
                Latitude = 0.0;
                if (mAMap != null) {
                    mAMap.clear();
                }
                setUpMapIfNeeded();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initred();
            initActivityEnter();
            MyApplication.buildFrom = "6";
        }
    }
}
