/*
 * Declares the user requests that UserModel carries out: post, get, put and delete style calls
 * with a map, two variants sending a prebuilt JSON string, and getInfo.
 */
package com.torsavel.uini.Presenter;

import android.content.Context;

import java.util.Map;

/**
 * 接口类
 */

public interface UserPresenter {
    void registerpost(Context context, Map map,String url, ViewCallback callback);
    void registerget(Context context, Map map,String url, ViewCallback callback);
    void registerpostjson(Context context, String json, String url, ViewCallback callback);
    void registerputjson(Context context, String json,String url, ViewCallback callback);

    void registerput(Context context, Map map,String url, ViewCallback callback);

    void registerdelect(Context context, Map map,String url, ViewCallback callback);
    /**
     * Its map parameter is named requestMap, unlike the other methods.
     */
    void getInfo(Context context, Map requestMap, String url, ViewCallback callback);
}
