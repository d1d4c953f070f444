/*
 * Collects the user's current residence and hometown as province and city pairs, saves them, and
 * then opens Mycard6Activity. On every resume it loads the saved values from the server into eight
 * string fields and two text views. A bottom dialog lets the user pick a province and then a city
 * from a region tree loaded from the server, or take the province and city reported by the AMap
 * location client. next() compares the two text views against their placeholder prompts, so both
 * the next button's colour and the save gate depend on what the views show, not on the fields.
 * saveInfo posts the fields and moves on when the server answers with code "200".
 */
package com.torsavel.uini.Activity.realcp;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.torsavel.uini.Adapter.AddressAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Mycard5Activity extends BaseActivity {
    /**
     * Static handle to the live screen, assigned in init. The close button here finishes Mycard1
     * to Mycard4 through the same kind of field, so this activity can be finished the same way.
     */
    public  static Mycard5Activity instance;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_mycard5;
    }
    /**
     * Every case except back and close first calls AppUtil.isFastClick and returns when it reports
     * false. This keeps rapid repeated taps from opening several dialogs or sending duplicate
     * saves.
     */
    @OnClick({R.id.goback, R.id.img_finsh, R.id.text_next, R.id.text_nowLive, R.id.text_hometown})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
            break;
            case R.id.img_finsh:
                // Finishes the four earlier screens through their static instance fields, then
                // this one, so the user leaves the whole sequence at once.
                Mycard1Activity.instance.finish();
                Mycard2Activity.instance.finish();
                Mycard3Activity.instance.finish();
                Mycard4Activity.instance.finish();
                finish();
            break;
            case R.id.text_next:
                if(!AppUtil.isFastClick()){
                    return;
                }
                // Saves only when next() returns the empty string, meaning neither text view still
                // shows its placeholder prompt.
                if(next().equals("")){
                    saveInfo();
                }
            break;
            case R.id.text_nowLive:
                if(!AppUtil.isFastClick()){
                    return;
                }
                // The title string also acts as a selector: the dialog's handlers compare it with
                // this exact text to decide whether to write the residence fields or the hometown
                // fields.
                dialog_address("现居地");
                break;
            case R.id.text_hometown:
                if(!AppUtil.isFastClick()){
                    return;
                }
                dialog_address("家乡");
            break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume except the return from a settings screen opened by the dialog,
        // so picks not yet saved are kept there. Otherwise the server copy replaces both text
        // views and all eight fields.
        if(backFromSettings){
            backFromSettings = false;
        }else{
            getMyCoupleInfo();
        }
    }

    public void getMyCoupleInfo(){
        HashMap map = new HashMap<>();
        UserModel userModel = new UserModel();
        // Sends a GET with an empty parameter map. The callback parses the body and reads the
        // "data" object only when "code" is "200"; otherwise it shows the server's message.
        userModel.registerget(this, map, MyApplication.path + "user-provider/api/uini/real/couple/getMyCoupleInfo", new ViewCallback() {

            @Override
            public void success(Object object) {
                JSONObject jsonBase = JSON.parseObject(object.toString());
                if(jsonBase.getString("code").equals("200")){
                    JSONObject result = JSON.parseObject(jsonBase.getString("data"));
                    // The view changes and field assignments are posted with runOnUiThread so they
                    // touch the views from the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        // An empty server city counts as not yet set, so the placeholder prompt is
                        // shown and next() will report it as missing. For example, nowLive ""
                        // shows the prompt, while nowLivePro "P" with nowLive "C" shows "P C".
                        if(result.getString("nowLive").equals("")){
                            text_nowLive.setText("请输入您的现居地");
                        }else{
                            text_nowLive.setText(result.getString("nowLivePro")+" "+result.getString("nowLive"));
                        }
                        if(result.getString("hometown").equals("")){
                            text_hometown.setText("请输入您的家乡");
                        }else{
                            text_hometown.setText(result.getString("hometownPro")+" "+result.getString("hometown"));
                        }
                            nowLive = result.getString("nowLive");
                            nowLivePro = result.getString("nowLivePro");
                            nowLiveCode = result.getString("nowLiveCode");
                            nowLiveCodePro = result.getString("nowLiveCodePro");
                            hometownPro = result.getString("hometownPro");
                            hometownCodePro = result.getString("hometownCodePro");
                            hometownCode = result.getString("hometownCode");
                            hometown = result.getString("hometown");
                            // The next button uses one of two drawables: radius_50_b8ff29 when
                            // both places are filled and radius_50_f5f4f7 otherwise. The same test
                            // runs again after every dialog pick.
                            if(next().equals("")){
                                text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                            }else{
                                text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                            }
                        }
                    });
                }else{
                    CustomToast.INSTANCE.showToast(Mycard5Activity.this,jsonBase.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(Mycard5Activity.this, error.result);
            }

        });

    }

    /**
     * The eight values saveInfo sends: city name, city code, province code and province name, once
     * for the residence and once for the hometown. They start empty and are filled from the
     * server, a list pick or a location fix.
     */
    private String nowLive="",nowLiveCode="",nowLiveCodePro = "",nowLivePro="",hometown="",hometownCode = "",hometownCodePro ="",hometownPro="";
    private AddressAdapter adapter_address,adapter_city;
    /**
     * Province tapped in the dialog's first list. It is held here until a city is tapped in the
     * second list, which combines it with that city.
     */
    private String cityname = "",citycode = "";
    /**
     * list_sc holds provinces, each with its children kept as a raw JSON string. list_ct holds the
     * cities of the tapped province. Every row also carries an "istrue" flag that the province
     * click handler updates.
     */
    private List<HashMap<String,String>> list_sc = new ArrayList<HashMap<String, String>>();
    private List<HashMap<String,String>> list_ct = new ArrayList<HashMap<String, String>>();
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.img_finsh)
    ImageView img_finsh;
    @BindView(R.id.text_next)
    TextView text_next;
    @BindView(R.id.text_nowLive)
    TextView text_nowLive;
    @BindView(R.id.text_hometown)
    TextView text_hometown;
    @Override
    protected void init(Bundle savedInstanceState) {
        instance = this;
        // LocationManager kept for the GPS provider checks made when the dialog opens and in
        // onActivityResult.
        locationManager = (LocationManager) this.getSystemService(this.LOCATION_SERVICE);
    }

    /**
     * These three views belong to the most recently opened dialog. The location listener and
     * onActivityResult write into them, so they are only valid after dialog_address has run at
     * least once.
     */
    private TextView locationText;
    private ImageView img_loc;
    private TextView text_dingwei;
    private LocationManager locationManager;
    private boolean backFromSettings = false;
    /**
     * Builds and shows a full-width bottom dialog with a province list and a city list, a
     * detected-location row, and a label that drives location setup. All handlers write into the
     * shared fields, then recompute the next button's colour.
     */
    public void dialog_address(final String title){
        final Dialog dialog = new Dialog(this, R.style.Tips);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_address, null);
        ListView provinceListView = (ListView) inflate.findViewById(R.id.list_province);
        ListView cityListView = (ListView) inflate.findViewById(R.id.list_city);
        text_dingwei = (TextView) inflate.findViewById(R.id.text_dingwei);
        TextView titles = (TextView) inflate.findViewById(R.id.title);
        locationText = (TextView) inflate.findViewById(R.id.locaion);
        img_loc = (ImageView) inflate.findViewById(R.id.img_loc);
        ImageView img_dismiss = (ImageView) inflate.findViewById(R.id.img_dismiss);
        titles.setText(title);
        Window window = dialog.getWindow();
        // Zero decor padding together with a MATCH_PARENT width lets the dialog reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(mLocationClient != null){
                    mLocationClient.stopLocation();
                }
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
        // Sets the label to one of three texts: GPS off, GPS on without fine-location permission,
        // or ready, in which case locating starts immediately. The label's click handler branches
        // on these exact strings, so they must stay identical in both places.
        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                text_dingwei.setText("打开权限");
            }else{
                startLocation();
                text_dingwei.setText("重新定位");
            }
        }else{
            text_dingwei.setText("打开服务");
        }
        // Fetches the province list again every time the dialog opens, which rebuilds list_sc and
        // its adapter.
        getRegionInfo(provinceListView);
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks only the tapped row as selected. For example, tapping row 2 of 5 sets
                // index 2 to "true" and the other four to "false" before the adapter is notified.
                for (int a = 0; a < list_sc.size(); a++) {
                    if(i==a){
                        list_sc.get(a).put("istrue","true");
                    }else{
                        list_sc.get(a).put("istrue","false");
                    }
                }
                if(adapter_address != null){
                    adapter_address.notifyDataSetChanged();
                }
                cityname=list_sc.get(i).get("cityName");
                citycode=list_sc.get(i).get("cityCode");
                // Re-parses the tapped province's stored children string into the city list.
                getRegionInfocity(cityListView,list_sc.get(i).get("children"));
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The city list only has rows after a province tap, and that tap also set cityname
                // and citycode. The city row therefore always pairs with the province shown as
                // selected.
                if(title.equals("现居地")){
                    nowLiveCode = list_ct.get(i).get("cityCode");
                    nowLive = list_ct.get(i).get("cityName");
                    nowLiveCodePro = citycode;
                    nowLivePro = cityname;
                    text_nowLive.setText(cityname+" "+list_ct.get(i).get("cityName"));
                }else{
                    hometownCode = list_ct.get(i).get("cityCode");
                    hometown = list_ct.get(i).get("cityName");
                    hometownCodePro = citycode;
                    hometownPro = cityname;
                    text_hometown.setText(cityname+" "+list_ct.get(i).get("cityName"));

                }
                dialog.dismiss();
                if(next().equals("")){
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                }else{
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                }
            }
        });
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the row still shows the not-yet-located text. Otherwise
                // the values from the last successful fix are copied. The province code is left
                // empty because the fix supplies only a city code.
                if(!locationText.getText().toString().equals("暂未识别到当前定位")){
                    if(title.equals("现居地")){
                        nowLiveCode = CityCode;
                        nowLiveCodePro = "";
                        nowLivePro = Province;
                        nowLive =city;
                        text_nowLive.setText(locationText.getText().toString());
                    }else{
                        hometown =city;
                        hometownCode = CityCode;
                        hometownCodePro = "";
                        hometownPro = Province;
                        text_hometown.setText(locationText.getText().toString());
                    }
                    dialog.dismiss();
                }
                // Recomputed even when the tap was ignored, so the button colour always matches
                // the current text views.
                if(next().equals("")){
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                }else{
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                }
            }
        });
        text_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts on the label text set earlier. The relocate label resets the row to its
                // grey not-located state and restarts locating. The GPS-off label opens the system
                // location settings. Any other label opens this package's app details screen. Both
                // settings screens use request code 4, which onActivityResult handles.
                if(text_dingwei.getText().toString().equals("重新定位")){
                    locationText.setTextColor(Color.parseColor("#999999"));
                    locationText.setText("暂未识别到当前定位");
                    img_loc.setVisibility(View.GONE);
                    startLocation();
                }else if(text_dingwei.getText().toString().equals("打开服务")){
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent,4);
                }else{
                    Uri packageURI = Uri.parse("package:com.torsavel.uini");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivityForResult(intent,4);
                }
            }
        });
    }

    /**
     * Loads the top-level regions, refills list_sc with every row unselected, and attaches a new
     * adapter to provinceListView. The province click handler notifies adapter_address, so that field must
     * point at the adapter currently in use.
     */
    public void getRegionInfo(final ListView provinceListView){
        HashMap map = new HashMap<>();
        UserModel userModel = new UserModel();
        userModel.registerget(this, map, MyApplication.path + "user-provider/api/uini/real/base/getRegionInfo", new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject jsonBase = JSON.parseObject(object.toString());
                if(jsonBase.getString("code").equals("200")){
                    JSONArray result = JSON.parseArray(jsonBase.getString("data"));
                    list_sc.clear();
                    if(result.size()>0){
                        HashMap<String,String> region;
                        for (int i = 0; i < result.size(); i++) {
                            region = new HashMap<String, String>();
                            region.put("cityCode",result.getJSONObject(i).getString("cityCode"));
                            region.put("cityName",result.getJSONObject(i).getString("cityName"));
                            region.put("children",result.getJSONObject(i).getString("children"));
                            region.put("istrue","false");
                            list_sc.add(region);
                        }
                    }
                    adapter_address = new AddressAdapter(Mycard5Activity.this,list_sc);
                    provinceListView.setAdapter(adapter_address);
                }else{
                    CustomToast.INSTANCE.showToast(Mycard5Activity.this,jsonBase.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(Mycard5Activity.this, error.result);
            }
        });
    }
    /**
     * Fills list_ct from a province's children JSON string. A new adapter is attached to cityListView only
     * when at least one city was parsed.
     */
    public void getRegionInfocity(final ListView cityListView,String childrenJson){
        list_ct.clear();
        if(adapter_city != null){
            adapter_city.notifyDataSetChanged();
        }
        JSONArray result = JSON.parseArray(childrenJson);
        if(result != null && result.size()>0){
            HashMap<String,String> region;
            for (int i = 0; i < result.size(); i++) {
                region = new HashMap<String, String>();
                region.put("cityCode",result.getJSONObject(i).getString("cityCode"));
                region.put("cityName",result.getJSONObject(i).getString("cityName"));
                region.put("istrue","false");
                list_ct.add(region);
            }
            adapter_city = new AddressAdapter(Mycard5Activity.this,list_ct);
            cityListView.setAdapter(adapter_city);
        }
    }
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Reuses one client across calls but builds new options each time. It uses high-accuracy mode,
     * requests address data (the listener reads the province and city from it), rejects mock
     * locations, and keeps updating rather than stopping after one fix. The listener may therefore
     * fire repeatedly, and each fix overwrites the location row.
     */
    public void startLocation() {
        if (null == mLocationClient) {
            try {
                mLocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;

            }
        }
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Values from the last successful fix, read by the location row's click handler. They stay
     * empty until a fix succeeds.
     */
    private String CityCode = "";
    private String Province = "";
    private String city = "";
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // An error code of 0 means success. On any other code the row keeps its previous
                // text and only a log line records the error.
                if (amapLocation.getErrorCode() == 0) {
                    locationText.setText(amapLocation.getProvince()+" "+amapLocation.getCity());
                    locationText.setTextColor(Color.parseColor("#333333"));
                    img_loc.setVisibility(View.VISIBLE);
                    CityCode = amapLocation.getCityCode();
                    Province = amapLocation.getProvince();
                    city = amapLocation.getCity();

                } else {
                    Log.e("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Checks the residence first. If the residence view shows its prompt, that prompt is returned
     * whatever the hometown shows; the empty string means both are set.
     */
    private String next(){
        if(text_nowLive.getText().toString().trim().equals("请输入您的现居地")){
            return "请输入您的现居地";
        }else if(text_hometown.getText().toString().trim().equals("请输入您的家乡")){
            return "请输入您的家乡";
        }else{
            return "";
        }
    }
    /**
     * Posts all eight fields plus status "5" as a JSON body. On code "200" it opens
     * Mycard6Activity and passes on the "data" extra this activity received. It does not finish
     * itself, so it stays on the back stack.
     */
    public void saveInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hometown",hometown);
        jsonObject.put("hometownCode",hometownCode);
        jsonObject.put("hometownCodePro",hometownCodePro);
        jsonObject.put("hometownPro",hometownPro);
        jsonObject.put("nowLive",nowLive);
        jsonObject.put("nowLiveCode",nowLiveCode);
        jsonObject.put("nowLiveCodePro",nowLiveCodePro);
        jsonObject.put("nowLivePro",nowLivePro);
        jsonObject.put("status","5");
        UserModel userModel = new UserModel();
        userModel.registerpostjson(Mycard5Activity.this, jsonObject.toString(), MyApplication.path + "user-provider/api/uini/real/couple/saveInfo", new ViewCallback() {

            @Override
            public void success(Object object) {
                JSONObject jsonBase = JSON.parseObject(object.toString());
                if(jsonBase.getString("code").equals("200")){
                    Intent intent = new Intent();
                    intent.setClass(Mycard5Activity.this,Mycard6Activity.class);
                    intent.putExtra("data",getIntent().getStringExtra("data"));
                        startActivity(intent);

                }else{
                    CustomToast.INSTANCE.showToast(Mycard5Activity.this,jsonBase.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage error) {
                CustomToast.INSTANCE.showToast(Mycard5Activity.this, error.result);
            }

        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the location or app settings screen opened by the dialog
        if(requestCode == 4){
            backFromSettings = true;
            // Repeats the three-way check from dialog_address once the user is back from a
            // settings screen. When location is now ready, it resets the row to the grey
            // not-located state and restarts locating, using the views of the most recently opened
            // dialog.
            if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    text_dingwei.setText("打开权限");
                }else{
                    locationText.setTextColor(Color.parseColor("#999999"));
                    locationText.setText("暂未识别到当前定位");
                    img_loc.setVisibility(View.GONE);
                    startLocation();
                    text_dingwei.setText("重新定位");
                }
            }else{
                text_dingwei.setText("打开服务");
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(mLocationClient != null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

}
