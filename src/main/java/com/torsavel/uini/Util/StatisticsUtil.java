/*
 * Sends fire-and-forget event-tracking reports to the statistics service. Each public method
 * builds a small parameter map for one user action or page view. It passes that map and an
 * endpoint URL, built from MyApplication.path, to request, which posts through
 * UserModel.registerpost with a callback. The callbacks parse the reply but act on neither
 * outcome, so callers get no result and no report is retried.
 */
package com.torsavel.uini.Util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;

import io.rong.imlib.NativeClient;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtil {

    public static void quitQuickCar(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        // failClass tells the quitBus endpoint which flow was left: quick here, and create in
        // quitCreateCar.
        map.put("failClass", "quick");
        request(context, MyApplication.path + "statistics-provider/api/statistics/eventTracking/quitBus", map);
    }

    public static void quitCreateCar(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("failClass", "create");
        request(context, MyApplication.path + "statistics-provider/api/statistics/eventTracking/quitBus", map);
    }

    public static void shareZone(Context context) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, "uini");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "zone");
        // The channel is read from the uini preferences file under qudao. The empty String default
        // selects the String getter, so the stored value must be a String, and when the key is
        // unset the default itself is sent.
        map.put("source", sp.getSharedPreference("qudao", ""));
        request(context, MyApplication.path + "statistics-provider/api/statistics/eventTracking/shareCount", map);
    }

    public static void shareUser(Context context) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, "uini");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "user_info");
        map.put("source", sp.getSharedPreference("qudao", ""));
        request(context, MyApplication.path + "statistics-provider/api/statistics/eventTracking/shareCount", map);
    }

    public static void enterMap(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        // viewPage reports pair a page with a type; enterMap and enterSquare share type zone and
        // differ only in page.
        map.put("page", "map");
        map.put("type", "zone");
        request(context, MyApplication.path + "statistics-provider/api/statistics/eventTracking/viewPage", map);
    }

    public static void enterSquare(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", "zone");
        map.put("type", "zone");
        request(context, MyApplication.path + "statistics-provider/api/statistics/eventTracking/viewPage", map);
    }

    public static void addCar(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", "createBus");
        map.put("type", "join");
        request(context, MyApplication.path + "statistics-provider/api/statistics/eventTracking/viewPage", map);
    }

    public static void advanceCar(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", "createBus");
        map.put("type", "advance");
        request(context, MyApplication.path + "statistics-provider/api/statistics/eventTracking/viewPage", map);
    }

    public static void createrCar(int i, Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", "createBus");
        // The int is sent as its decimal text, so i = 3 gives type "3", under the same createBus
        // page that addCar and advanceCar use with join and advance.
        map.put("type", "" + i);
        request(context, MyApplication.path + "statistics-provider/api/statistics/eventTracking/viewPage", map);
    }

    public static void quickCar(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", "bus");
        map.put("type", "quick");
        request(context, MyApplication.path + "statistics-provider/api/statistics/eventTracking/viewPage", map);
    }

    public static void enterJuben(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", "bus");
        map.put("type", "index");
        request(context, MyApplication.path + "statistics-provider/api/statistics/eventTracking/viewPage", map);
    }

    /**
     * A new UserModel is created for every report and posts map to url, with the caller's context
     * passed through to registerpost.
     */
    private static void request(Context context, String url, Map<String, Object> map) {
        UserModel userModel = new UserModel();
        userModel.registerpost(context, map, url,
                new ViewCallback() {
                    @Override
                    public void success(Object object) {
                        // The reply is parsed as JSON with a code field; code "200" and every
                        // other code are both accepted without further handling.
                        JSONObject jsonObject = JSON.parseObject(object.toString());
                        if (jsonObject.getString("code").equals("200")) {
                        } else {
                        }
                    }

                    @Override
                    public void fail(HwMessage msg) {
                    }

                }
        );
    }

    /**
     * This overload posts the same way as the Context overload but takes its context from
     * NativeClient.getApplicationContext(), so the caller supplies no Context.
     */
    private static void request(String url, Map<String, Object> map) {
        UserModel userModel = new UserModel();
        userModel.registerpost(NativeClient.getApplicationContext(), map, url,
                new ViewCallback() {
                    @Override
                    public void success(Object object) {
                        JSONObject jsonObject = JSON.parseObject(object.toString());
                        if (jsonObject.getString("code").equals("200")) {
                        } else {
                        }
                    }

                    @Override
                    public void fail(HwMessage msg) {
                    }

                }
        );
    }
}
