/*
 * The meeting place of a party on the map, opened from JuDetailsActivity with the extras "title",
 * "assemble" (the place), "latitude" and "longitude". The map is centred on the place with a marker;
 * 导航 hands the place to a map app on the phone (a geo: link) for the route there.
 */
package com.torsavel.uini.Activity.zuju;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

/**
 * Reads its extras once in init, centres an AMap MapView on them and forwards the activity
 * lifecycle to the map. init calls map.onCreate before getMap, and onResume, onPause,
 * onSaveInstanceState and onDestroy each pass the matching event on to the MapView. The parsed
 * latitude, longitude and assemble stay in fields so the navigation tap builds its geo link from
 * the same values the marker uses.
 */
public class JuDetailsDaoHangMapActivity extends BaseActivity {
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text_address)
    TextView text_address;

    /**
     * Both stay 0 when either extra is missing or not a number, so the marker and the geo link
     * then point at 0,0.
     */
    private double latitude;
    private double longitude;
    private String assemble;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_judetails_map;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        map.onCreate(savedInstanceState);
        assemble = getIntent().getStringExtra("assemble");
        title.setText(getIntent().getStringExtra("title"));
        text_address.setText(assemble);
        try {
            // Coordinates arrive as strings; parseDouble throws NullPointerException on a missing
            // extra and NumberFormatException on bad text, and one catch handles both.
            latitude = Double.parseDouble(getIntent().getStringExtra("latitude"));
            longitude = Double.parseDouble(getIntent().getStringExtra("longitude"));
        } catch (NullPointerException | NumberFormatException e) {
            latitude = 0;
            longitude = 0;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        AMap aMap = map.getMap();
        aMap.addMarker(new MarkerOptions().position(latLng));
        // Zoom 16 with tilt 0 and bearing 0 gives a close, flat, north-up view around the marker.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0)));
    }

    @OnClick({R.id.goback, R.id.tv_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.tv_bt:
                // 导航：交给手机上的地图应用
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(assemble == null ? "" : assemble) + ")"));
                // For latitude 31.2, longitude 121.5 and place "Park" the intent carries
                // geo:31.2,121.5?q=31.2,121.5(Park); the label is URI-encoded and a null place
                // gives empty brackets.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // With no app able to open geo links, startActivity throws
                    // ActivityNotFoundException, which becomes a toast instead of a crash.
                    CustomToast.INSTANCE.showToast(this, "未找到地图应用");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }
}
