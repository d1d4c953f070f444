/*
 * Implements the account requests by building a new MainPresenter for each call, paired with an
 * anonymous MainView that relays the outcome to the caller's ViewCallback. accountGet,
 * getUiniBiList and getVipList go out through getmap, and postPay goes through postMap; the url
 * and map are passed on unchanged. A success string reaches callback.success inside a try block,
 * so an exception thrown by the callback is printed and dropped. Failures go to callback.fail with
 * no such guard.
 */
package com.torsavel.uini.Model;

import android.content.Context;

import com.torsavel.uini.Presenter.MyAccountPresenter;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.Okhttp.MainPresenter;
import com.torsavel.uini.Presenter.Okhttp.MainView;
import com.torsavel.uini.Presenter.ViewCallback;

import java.util.Map;

public class AccountModel implements MyAccountPresenter {
    @Override
    public void accountGet(Context context, Map map, String url, final ViewCallback callback) {
        // If context is null, MainPresenter returns before sending anything, so neither success
        // nor fail is ever called on the callback.
        new MainPresenter(context, new MainView() {
            @Override
            public void postView(String json) {
                try {
                    // The raw ViewCallback gets the response String as it arrived; nothing is
                    // parsed here.
                    callback.success(json);
                } catch (Exception e) {
                    // Catching here stops a throwing callback from propagating back into
                    // MainPresenter's result relay.
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                // Not wrapped in try/catch, so an exception from the caller's fail handler escapes
                // into the MainPresenter callback chain.
                callback.fail(hwMessage);
            }
        }).getmap(url, map);

    }

    @Override
    public void getUiniBiList(Context context, Map map, String url, final ViewCallback callback) {
        new MainPresenter(context, new MainView() {
            @Override
            public void postView(String result) {
                try {
                    callback.success(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                callback.fail(hwMessage);
            }
        }).getmap(url, map);
    }

    @Override
    public void postPay(Context context, Map map, String url, final ViewCallback callback) {
        // Unlike the other account calls, the payment request is dispatched through postMap rather
        // than getmap.
        new MainPresenter(context, new MainView() {
            @Override
            public void postView(String result) {
                try {
                    callback.success(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                callback.fail(hwMessage);
            }
        }).postMap(url, map);
    }

    @Override
    public void getVipList(Context context, Map map, String url, final ViewCallback callback) {
        new MainPresenter(context, new MainView() {
            @Override
            public void postView(String result) {
                try {
                    callback.success(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                callback.fail(hwMessage);
            }
        }).getmap(url, map);
    }

    @Override
    public void registerget(Context context, Map map, String url, ViewCallback callback) {

    }

    @Override
    public void registerpostjson(Context context, String json, String url, ViewCallback callback) {

    }
}
