/*
 * Sends analytics events to the statistics service. Each named wrapper fills a map with fixed
 * page/type or chatType values, or with values from the caller. It then passes the map to one of
 * three senders, which differ only in the endpoint appended to MyApplication.path. Every sender
 * posts through a new UserModel with empty success and fail callbacks, so calls are
 * fire-and-forget and failures are dropped without notice.
 */
package com.torsavel.uini.Util;

import android.content.Context;

import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;

import java.util.HashMap;
import java.util.Map;

public class BuriedpointUtil {
    /**
     * Home icon event: page "map", type "icon", sent to the viewPage endpoint. The next four
     * methods differ only in these two values.
     */
    public static void buriedpointhome(Context mcontext) {//首页埋点
        Map<String, Object> map = new HashMap<>();
        map.put("page", "map");
        map.put("type", "icon");
        viewpage(map, mcontext);
    }

    public static void buriedpointdaohang(Context mcontext) {//导航埋点
        Map<String, Object> map = new HashMap<>();
        map.put("page", "map");
        map.put("type", "nav");
        viewpage(map, mcontext);
    }

    public static void buriedpointbanner(Context mcontext) {//banner埋点
        Map<String, Object> map = new HashMap<>();
        map.put("page", "map");
        map.put("type", "banner");
        viewpage(map, mcontext);
    }

    public static void buriedpointdanmu(Context mcontext) {//弹幕埋点
        Map<String, Object> map = new HashMap<>();
        map.put("page", "barrage");
        map.put("type", "send");
        viewpage(map, mcontext);
    }

    public static void buriedpointfujin(Context mcontext) {//附近埋点
        Map<String, Object> map = new HashMap<>();
        map.put("page", "map");
        map.put("type", "near");
        viewpage(map, mcontext);
    }

    /**
     * Red-envelope events carry only chatType, "send" here and "receive" below, and go to the
     * addRedEnvelopeChat endpoint.
     */
    public static void buriedpointsend(Context mcontext) {//发送红包埋点
        Map<String, Object> map = new HashMap<>();
        map.put("chatType", "send");
        addRedEnvelopeChat(map, mcontext);
    }

    public static void buriedpointreceive(Context mcontext) {//领取红包埋点
        Map<String, Object> map = new HashMap<>();
        map.put("chatType", "receive");
        addRedEnvelopeChat(map, mcontext);
    }

    /**
     * The caller supplies page, type and the endpoint path. The path is appended directly after
     * "statistics-provider", so it must begin with a slash.
     */
    public static void zujureceive(Context mcontext, String page, String type, String path) {//组局埋点
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", type);
        ZujuEnverlope(path, map, mcontext);
    }

    /**
     * Uses the same sender as zujureceive, but with sourceType and pathType keys instead of page
     * and type.
     */
    public static void addClickSendRedEnvelope(Context mcontext, String sourceType, String pathType, String path) {//点击发送红包统计埋点
        Map<String, Object> map = new HashMap<>();
        map.put("sourceType", sourceType);
        map.put("pathType", pathType);
        ZujuEnverlope(path, map, mcontext);
    }

    /**
     * The map is passed unchanged as the request parameters. Both callback outcomes are ignored,
     * so nothing is retried or reported.
     */
    public static void viewpage(Map<String, Object> map, Context mcontext) {
        UserModel userModel = new UserModel();
        userModel.registerpost(mcontext, map, MyApplication.path + "statistics-provider/api/statistics/eventTracking/viewPage", new ViewCallback() {
            @Override
            public void success(Object msg) {
            }

            @Override
            public void fail(HwMessage msg) {
            }
        });
    }

    public static void addRedEnvelopeChat(Map<String, Object> map, Context mcontext) {
        UserModel userModel = new UserModel();
        userModel.registerpost(mcontext, map, MyApplication.path + "statistics-provider/api/statistics/eventTracking/addRedEnvelopeChat", new ViewCallback() {
            @Override
            public void success(Object msg) {
            }

            @Override
            public void fail(HwMessage msg) {
            }
        });
    }

    public static void ZujuEnverlope(String path, Map<String, Object> map, Context mcontext) {
        UserModel userModel = new UserModel();
        // Unlike the other two senders, this one takes its endpoint from the caller's path
        // argument.
        userModel.registerpost(mcontext, map, MyApplication.path + "statistics-provider" + path, new ViewCallback() {
            @Override
            public void success(Object msg) {
            }

            @Override
            public void fail(HwMessage msg) {
            }
        });
    }


}
