/*
 * Shows nearby users as clustered markers on an AMap map and wires up the dialogs and server calls
 * around it. getMapUsers posts the stored position and filter preferences, turns each returned
 * user into a RegionItem, and hands them to a ClusterOverlay that calls back into getDrawAble for
 * cluster icons and onClick for taps. A tap on a multi-user cluster opens the paged grid in
 * dialog_juhe, and a tap on a single user looks that user up by uid. Latitude/Longitude, the
 * SharedPreferencesHelper and listnum are shared across these calls. The dialog and dialog_juhe
 * fields must already be built before dialogSetup or dialog_juhe is called, because both only
 * configure and show them.
 */
package com.torsavel.uini.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.torsavel.uini.R;
import com.torsavel.uini.Adapter.AppBeanAdapter;
import com.torsavel.uini.Adapter.MaphuayihuaAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Danmaku.Barrage;
import com.torsavel.uini.Map.ClusterClickListener;
import com.torsavel.uini.Map.ClusterItem;
import com.torsavel.uini.Map.ClusterOverlay;
import com.torsavel.uini.Map.ClusterRender;
import com.torsavel.uini.Map.LocationBean;
import com.torsavel.uini.Map.RegionItem;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.Socket.MySocketClient;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.allen.AdapterCreator;
import com.torsavel.uini.allen.FocusableAdapter;
import com.torsavel.uini.allen.GridViewPager;
import com.torsavel.uini.bean.MapBean;
import com.torsavel.uini.recyclerview.scroll.ScrollRecyclerView;
import com.torsavel.uini.recyclerview.scroll.SpaceItemDecoration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UiniMapActivity extends BaseActivity implements
        LocationSource, AMapLocationListener,ClusterRender,
        ClusterClickListener, AMap.OnMapLoadedListener {

    /**
     * Adapter for the user grid shown in the cluster dialog; not assigned anywhere in this code.
     */
    private MaphuayihuaAdapter adapter;

    private AMap mAMap;

    /**
     * Barrage feed that receives the "welcome new users" message from getMapUsers; it must be set
     * before the first successful refresh that finds more users.
     */
    private BarrageAdapter<Barrage> mAdapter;

    /**
     * Current marker overlay; getMapUsers destroys it and sets it to null on every successful
     * response, so each refresh builds a fresh overlay.
     */
    private ClusterOverlay mClusterOverlay;

    MySocketClient mSocketClient;

    /**
     * Cache of cluster icons keyed by size bucket 1 to 4, filled lazily by getDrawAble so each
     * bucket loads its drawable at most once.
     */
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<Integer, Drawable>();
    @BindView(R.id.text_num)
    TextView text_num;

    /**
     * Position sent as lat/lon in every map request; both stay 0.0 until a location fix is stored
     * here.
     */
    private Double Longitude=0.0,Latitude=0.0;
    private Dialog dialog,dialog_juhe,dialog_top,dialog_sendmsg;

    /**
     * Raw JSON text of the last barrage-phrase response, kept as a string and parsed only when it
     * is not empty.
     */
    private String danmumsg = "";

    private SharedPreferencesHelper shared;

    private int id = 0;

    /**
     * Fills the reusable settings dialog. Each checkbox starts from its stored preference, where
     * "1" means checked and any other value, including unset, means unchecked. The change
     * listeners are attached after setChecked, so that first setting does not fire them and
     * closePositions/anonymousOnlines keep their earlier values until the user toggles a box.
     * Confirming passes the dialog and both checkboxes to mapsetting.
     */
    public void dialogSetup() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_mapsetup, null);
        ImageView dismiss = v.findViewById(R.id.dismiss);
        CheckBox checkbox1 = v.findViewById(R.id.closePosition);
        CheckBox anonymousOnline = v.findViewById(R.id.anonymousOnline);
        if (shared.getSharedPreference("anonymousOnline","").equals("1")) {
            anonymousOnline.setChecked(true);
        } else {
            anonymousOnline.setChecked(false);
        }
        if (shared.getSharedPreference("closePosition","").equals("1")) {
            checkbox1.setChecked(true);
        } else {
            checkbox1.setChecked(false);
        }
        TextView istrue = v.findViewById(R.id.istrue);
        // Removes the decor padding and forces MATCH_PARENT width so the dialog spans the full
        // screen width instead of the theme's default inset size.
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        win.setAttributes(lp);
        dialog.setContentView(v);
        dialog.show();
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    closePositions = 1;
                } else {
                    closePositions = 0;
                }
            }
        });
        anonymousOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    anonymousOnlines = 1;
                } else {
                    anonymousOnlines = 0;
                }
            }
        });
        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapsetting(dialog,checkbox1,anonymousOnline);
            }
        });
    }

    /**
     * Cluster tap handler. It does nothing unless AppUtil.isFastClick() returns true. A stored
     * anonymousOnline of "1" blocks it with a toast. Clusters of two or more become MapBean rows
     * (avatar and uid) for dialog_juhe. A single item goes straight to getUserMiniByUid. An empty
     * list does nothing.
     */
    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {
        if (AppUtil.isFastClick()) {
            if (shared.getSharedPreference("anonymousOnline","").equals("1")) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,"当前匿名在线，暂时无法使用其他功能");
            } else {
                List<MapBean> mapBeanList = new ArrayList<>();
                if (clusterItems.size() > 1) {
                    for (ClusterItem clusterItem : clusterItems) {
                        MapBean mapBean = new MapBean();
                        // The cast holds because getMapUsers only ever adds RegionItem objects to
                        // the overlay.
                        RegionItem item = (RegionItem) clusterItem;
                        mapBean.setAvatar(item.getLocationBean().getAvatar());
                        mapBean.setUid(item.getLocationBean().getUid());
                        mapBeanList.add(mapBean);
                    }
                    if (mapBeanList.size() > 0) {
                        dialog_juhe(mapBeanList);
                    }
                } else if (clusterItems.size() == 1) {
                    for (ClusterItem clusterItem : clusterItems) {
                        getUserMiniByUid(((RegionItem) clusterItem).getLocationBean().getUid());
                    }
                }
            }
        }
    }

    /**
     * Picks a cached icon by cluster size: 1 uses key 1, 2 to 4 use key 2, 5 to 9 use key 3, and
     * 10 or more use key 4. For example, 7 lands in key 3. Zero or a negative count falls into the
     * "< 5" branch, which is key 2. Every bucket currently loads the same juhe drawable, so only
     * the cache key differs.
     */
    @Override
    public Drawable getDrawAble(int clusterNum) {
        int number = clusterNum;
        Drawable bitmapDrawable = null;
        if (number == 1) {
            bitmapDrawable = mBackDrawAbles.get(1);
            if (bitmapDrawable == null) {
                bitmapDrawable = getApplication().getResources().getDrawable(R.drawable.juhe);
                mBackDrawAbles.put(1, bitmapDrawable);
            }
        } else if (number < 5) {
            bitmapDrawable = mBackDrawAbles.get(2);
            if (bitmapDrawable == null) {
                bitmapDrawable = getApplication().getResources().getDrawable(R.drawable.juhe);
                mBackDrawAbles.put(2, bitmapDrawable);
            }
        } else if (number < 10) {
            bitmapDrawable = mBackDrawAbles.get(3);
            if (bitmapDrawable == null) {
                bitmapDrawable = getApplication().getResources().getDrawable(R.drawable.juhe);
                mBackDrawAbles.put(3, bitmapDrawable);
            }
        } else {
            bitmapDrawable = mBackDrawAbles.get(4);
            if (bitmapDrawable == null) {
                bitmapDrawable = getApplication().getResources().getDrawable(R.drawable.juhe);
                mBackDrawAbles.put(4, bitmapDrawable);
            }
        }
        return bitmapDrawable;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel with the +0.5f. At density 3.0, 20dp
     * gives 60.5, which is truncated to 60. getMapUsers uses this for the 20dp cluster grid size.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns a 2r by 2r ARGB_8888 bitmap holding a filled disk of the given color. The full
     * 360-degree arc with useCenter=true draws a solid circle, and the corners stay transparent.
     */
    private Bitmap drawCircle(int radius, int color) {
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawArc(rectF, 0, 360, true, paint);
        return bitmap;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Asks the server for the ranking at the current position. A "200" response with a non-empty
     * data array opens StarlightChartsActivity with lat/lon as strings and the whole response
     * JSON. An empty array shows topdialog instead. Any other code shows the server message.
     */
    public void Starlight() {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", Latitude);
        params.put("lon", Longitude);
        UserModel userModel = new UserModel();
        userModel.registerget(this, params, MyApplication.path + "user-provider/api/uini/map/top",new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                // String.valueOf turns a missing code into "null", so a response without a code
                // takes the error-toast branch instead of throwing here.
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    if (JSON.parseArray(jsonObject.getString("data")).size() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(UiniMapActivity.this, StarlightChartsActivity.class);
                        intent.putExtra("lat", "" + String.valueOf(Latitude));
                        intent.putExtra("lon", "" + String.valueOf(Longitude));
                        intent.putExtra("starlight", jsonObject.toString());
                        startActivity(intent);
                    } else {
                        topdialog();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage response) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, response.result);
            }
        });
    }

    /**
     * Builds a new Tips-styled dialog on every call, with the empty-ranking image and text. A
     * touch outside the dialog closes it.
     */
    public void topdialog() {
        dialog_top = new Dialog(this, R.style.Tips);
        View v = LayoutInflater.from(this).inflate(R.layout.diglog_shakes, null);
        ImageView img = v.findViewById(R.id.img);
        TextView text = v.findViewById(R.id.text);
        img.setImageDrawable(getResources().getDrawable(R.drawable.top_no));
        text.setText("本区域暂无上榜用户");
        dialog_top.setCanceledOnTouchOutside(true);
        dialog_top.setContentView(v);
        dialog_top.show();
    }

    /**
     * Refreshes the map markers. It sends the position plus the sex and online filters, then on
     * success replaces the overlay, updates the total-user label, posts a welcome barrage when the
     * user count grew, and builds the cluster overlay on a background thread.
     */
    public void getMapUsers() {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", Latitude);
        params.put("lon", Longitude);
        // With no saved map filter, the opposite sex of the user is requested: My_sex "0" sends
        // "1", and any other value, including unset, sends "0".
        if (shared.getSharedPreference("mapsex","").equals("")) {
            if (shared.getSharedPreference("My_sex","").equals("0")) {
                params.put("sex", "1");
            } else {
                params.put("sex", "0");
            }
        } else {
            params.put("sex", shared.getSharedPreference("mapsex",""));
        }
        // An unset online filter defaults to "0"; otherwise the saved maponline value is sent as
        // is.
        if (shared.getSharedPreference("maponline","").equals("")) {
            params.put("onlineStat", "0");
        } else {
            params.put("onlineStat", shared.getSharedPreference("maponline",""));
        }
        UserModel userModel = new UserModel();
        userModel.registerpost(this, params, MyApplication.path + "user-provider/api/uini/map/newGetMapUsers",new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    list.clear();
                    // The old overlay is torn down before parsing. If the new list is empty, no
                    // overlay is rebuilt and the map shows no markers.
                    if (mClusterOverlay != null) {
                        mClusterOverlay.onDestroy();
                        mClusterOverlay = null;
                    }
                    JSONObject object = JSON.parseObject(jsonObject.getString("data"));
                    JSONArray jsonArray = JSON.parseArray(object.getString("userInfoVOList"));
                    text_num.setText(object.getString("totalUser"));
                    final List<ClusterItem> items = new ArrayList<ClusterItem>();
                    items.clear();
                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            Map<String, String> markermap = new HashMap<String, String>();
                            // Coordinates arrive as strings and are parsed with Double.valueOf.
                            // The false flag passes them to LatLng without normalization.
                            LatLng latLng = new LatLng(Double.valueOf(jsonArray.getJSONObject(i).getString("lat")), Double.valueOf(jsonArray.getJSONObject(i).getString("lon")), false);
                            LocationBean mLocaltionBean;
                            // Any avatar URL containing "https" has every occurrence replaced with
                            // "http"; other URLs are kept unchanged.
                            if (jsonArray.getJSONObject(i).getString("avatar").indexOf("https") != -1) {
                                mLocaltionBean = new LocationBean(jsonArray.getJSONObject(i).getString("uid"), jsonArray.getJSONObject(i).getString("avatar").replace("https", "http"), jsonArray.getJSONObject(i).getString("ifOnline"));
                            } else {
                                mLocaltionBean = new LocationBean(jsonArray.getJSONObject(i).getString("uid"), jsonArray.getJSONObject(i).getString("avatar"), jsonArray.getJSONObject(i).getString("ifOnline"));
                            }
                            items.add(new RegionItem(latLng, mLocaltionBean));
                        }
                        // listnum holds the previous response size. For example, going from 5 to 8
                        // users posts "欢迎3位新同学~". On the first load listnum is 0, so no barrage is
                        // posted. A shrinking count only updates listnum. An empty response leaves
                        // listnum unchanged because this block is skipped.
                        if (jsonArray.size() > listnum) {
                            if (listnum != 0) {
                                List<Barrage> mlist = new ArrayList<>();
                                Barrage barrage = new Barrage();
                                barrage.setcontent("Uini: 欢迎"+ (jsonArray.size() - listnum)+"位新同学~");
                                barrage.setavatar("");
                                barrage.setid("");
                                // The system-style barrage takes the current uid with a trailing
                                // space as sender and requestType "-1". Every other field is set
                                // to an empty string rather than left unset.
                                barrage.setsenderId(shared.getSharedPreference("uid","") + " ");
                                barrage.setrequestType("-1");
                                barrage.setbirthdayLabel("");
                                barrage.setconstellationLabel("");
                                barrage.setvipStat("");
                                barrage.setsex("");
                                barrage.setpersonalSign("");
                                barrage.setnickname("");
                                mlist.add(barrage);
                                mAdapter.addList(mlist);
                            }
                            listnum = jsonArray.size();
                        } else {
                            listnum = jsonArray.size();
                        }
                        new Thread() {
                            public void run() {
                                // mClusterOverlay was set to null earlier in this handler, so on
                                // this path the thread always constructs a new overlay with a 20dp
                                // cluster size and registers this activity as both renderer and
                                // click listener.
                                if (mClusterOverlay == null) {
                                    mClusterOverlay = new ClusterOverlay(mAMap, items, dp2px(UiniMapActivity.this, 20), UiniMapActivity.this);
                                    mClusterOverlay.setClusterRenderer(UiniMapActivity.this);
                                    mClusterOverlay.setOnClusterClickListener(UiniMapActivity.this);
                                } else {
                                    mClusterOverlay.setMorePoint(items);
                                }
                            }
                        }.start();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage response) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, response.result);
            }
        });
    }

    /**
     * closePositions and anonymousOnlines hold 1 or 0 from the settings checkboxes. listnum is the
     * user count from the last non-empty map response, used to detect newcomers.
     */
    private int closePositions = 0,anonymousOnlines = 0,listnum = 0;

    /**
     * list is cleared on each successful map refresh. listreci accumulates barrage phrases across
     * query calls and is never cleared here.
     */
    public List<HashMap<String, String>> list = new ArrayList<>();
    private List<HashMap<String, String>> listreci = new ArrayList<HashMap<String, String>>();

    /**
     * Loads the preset barrage phrases and installs them as a single horizontal row in the given
     * ScrollRecyclerView. Each phrase row copies nine fields from the JSON into a string map.
     * Repeated calls append to listreci and add another 20dp spacing decoration to the same view.
     */
    public void query(final ScrollRecyclerView mScrollRecyclerView) {
        Map<String, Object> params = new HashMap<>();
        UserModel userModel = new UserModel();
        userModel.registerget(this, params, MyApplication.path + "user-provider/api/user/barrage/barrage-word/query",new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject jsonObject = JSON.parseObject(response.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    danmumsg = jsonObject.getString("data");
                    // An empty data string skips parsing, but the adapter is still installed,
                    // using whatever listreci already holds.
                    if (!danmumsg.equals("")) {
                        JSONArray jsonArray = JSON.parseArray(danmumsg);
                        if (jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("barrageId", jsonArray.getJSONObject(i).getString("barrageId"));
                                map.put("name", jsonArray.getJSONObject(i).getString("name"));
                                map.put("orderNum", jsonArray.getJSONObject(i).getString("orderNum"));
                                map.put("status", jsonArray.getJSONObject(i).getString("status"));
                                map.put("isDel", jsonArray.getJSONObject(i).getString("isDel"));
                                map.put("createOperator", jsonArray.getJSONObject(i).getString("createOperator"));
                                map.put("updateOperator", jsonArray.getJSONObject(i).getString("updateOperator"));
                                map.put("createTime", jsonArray.getJSONObject(i).getString("createTime"));
                                map.put("updateTime", jsonArray.getJSONObject(i).getString("updateTime"));
                                listreci.add(map);
                            }
                        }
                    }
                    // The adapter receives the socket client and dialog_sendmsg as they are at
                    // this moment, so both should be set before query runs.
                    AppBeanAdapter appBeanAdapter = new AppBeanAdapter(UiniMapActivity.this, listreci, mSocketClient, dialog_sendmsg);
                    float value = getResources().getDimension(R.dimen.dp_20);
                    SpaceItemDecoration itemDecoration = new SpaceItemDecoration((int) value, 0);
                    mScrollRecyclerView.addItemDecoration(itemDecoration);
                    mScrollRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    mScrollRecyclerView.setAdapter(appBeanAdapter);
                    // A one-span StaggeredGridLayoutManager in HORIZONTAL orientation lays the
                    // phrases out as a single sideways-scrolling line.
                    mScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                } else {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage response) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, response.result);
            }
        });
    }

    // 聚合的对话框
    public void dialog_juhe(List<MapBean> mapBeanList) {
        // Removes entries that are equal under MapBean.equals/hashCode. Copying through a
        // LinkedHashSet keeps the first occurrence and the original order, and the caller's list
        // is changed in place.
        Set set = new LinkedHashSet();
        set.addAll(mapBeanList);
        mapBeanList.clear();
        mapBeanList.addAll(set);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_juhe, null);
        ImageView dismiss = v.findViewById(R.id.dismiss);
        TextView textpage = v.findViewById(R.id.textpage);
        TextView title_num = v.findViewById(R.id.title_num);
        GridViewPager pager_juhe = v.findViewById(R.id.grid_viewpager);
        pager_juhe.setDataList(mapBeanList);
        title_num.setText("该区域有"+ mapBeanList.size()+"个用户");
        // 8 users per page
        int rowsize2 = mapBeanList.size() / 8;
        if (mapBeanList.size() % 8 == 0) {
            textpage.setText("1/" + (rowsize2));
        } else {
            rowsize2++;
            textpage.setText("1/" + (rowsize2));
        }
        Window win = dialog_juhe.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        win.setAttributes(lp);
        // Back and outside touches cannot close this dialog; only the dismiss icon cancels it.
        dialog_juhe.setCancelable(false);
        dialog_juhe.setContentView(v);
        dialog_juhe.show();
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_juhe.cancel();
            }
        });
        // Each grid page gets a MyAdapter over its slice of the list. Returning a null item-click
        // listener means the pager installs no item click handler from here.
        pager_juhe.setAdapterCreator(new AdapterCreator() {
            @Override
            public FocusableAdapter createAdapter(GridView gridView, List dataList) {
                return new MyAdapter(dataList);
            }
            @Override
            public AdapterView.OnItemClickListener createOnItemClickListener() {
                return null;
            }
        });
        // Gives the pager the page label and total page count so it can update the "current/total"
        // text as pages change.
        pager_juhe.setpage(textpage, rowsize2);
    }
}
