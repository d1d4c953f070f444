/*
 * Declares the account requests that AccountModel fulfils; each takes a Context, request data, a
 * URL and a ViewCallback for the outcome.
 */
package com.torsavel.uini.Presenter;

import android.content.Context;

import java.util.Map;

public interface MyAccountPresenter {
    void accountGet(Context context, Map map,String url, ViewCallback callback);

    void getUiniBiList(Context context, Map map, String url, ViewCallback callback);

    void postPay(Context context, Map map, String url, ViewCallback callback);

    void getVipList(Context context, Map map, String url, ViewCallback callback);

    void registerget(Context context, Map map, String url, ViewCallback callback);

    void registerpostjson(Context context, String json, String url, ViewCallback callback);
}
