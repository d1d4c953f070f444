/*
 * Stand-in of the AMap location SDK (com.amap.api.location.AMapLocationClient): the device's
 * position comes from a setting that points at a test location instead of GPS and the vendor's
 * servers. The system property uini.location is "lat,lon" (optionally followed by
 * ",province,city,district,adcode,cityCode"); without it the default below (Zhangdian, Zibo) is
 * used. Address fields not given come from the nearest place of the test places table. Each
 * startLocation delivers one fix to the listeners on the main thread (the position stays where
 * the setting puts it); a setting that can't be read gives a fix with error code 12.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInPlaces;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {
    /** The test location used when uini.location is not set. */
    static final double DEFAULT_LAT = 36.81310;
    static final double DEFAULT_LON = 118.05480;
    static final String[] DEFAULT_ADDRESS = {"山东省", "淄博市", "张店区", "370303", "0533"};

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile boolean started;
    private AMapLocation lastKnown;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation fix = currentFix();
            lastKnown = fix;
            if (option.isOnceLocation()) started = false;
            for (AMapLocationListener l : listeners) {
                l.onLocationChanged(fix);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void startLocation() {
        started = true;
        main.removeCallbacks(deliver);
        main.post(deliver);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    /** The fix the setting points at. */
    static AMapLocation currentFix() {
        AMapLocation fix = new AMapLocation("gps");
        String setting = System.getProperty("uini.location");
        double lat = DEFAULT_LAT;
        double lon = DEFAULT_LON;
        String[] given = null;
        if (setting != null && !setting.trim().isEmpty()) {
            String[] parts = setting.split(",", -1);
            try {
                lat = Double.parseDouble(parts[0].trim());
                lon = Double.parseDouble(parts[1].trim());
            } catch (RuntimeException e) {
                fix.setError(12, "location setting uini.location is not \"lat,lon\": " + setting);
                return fix;
            }
            if (parts.length >= 7) {
                given = new String[]{parts[2].trim(), parts[3].trim(), parts[4].trim(), parts[5].trim(), parts[6].trim()};
            }
        } else {
            given = DEFAULT_ADDRESS;
        }
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(30f);
        fix.setTime(System.currentTimeMillis());
        fix.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        StandInPlaces.Place near = StandInPlaces.nearest(lat, lon, 30000);
        String province = given != null ? given[0] : near != null ? near.province : "";
        String city = given != null ? given[1] : near != null ? near.city : "";
        String district = given != null ? given[2] : near != null ? near.district : "";
        String adCode = given != null ? given[3] : near != null ? near.adcode : "";
        String cityCode = given != null ? given[4] : near != null ? near.citycode : "";
        boolean close = near != null && StandInPlaces.distance(lat, lon, near.lat, near.lon) <= 300;
        String street = close ? near.address : "";
        if (street.startsWith(district)) street = street.substring(district.length());
        String aoi = close ? near.name : "";
        String address = province + (city.equals(province) ? "" : city) + district + street;
        fix.setAddressParts(province.isEmpty() && city.isEmpty() ? "" : "中国", province, city, district,
                street, "", cityCode, adCode, address, aoi);
        return fix;
    }
}
