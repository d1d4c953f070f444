/*
 * Implements the user requests, each pairing a new MainPresenter with an anonymous MainView that
 * relays the outcome to a ViewCallback. Map-based requests go through postMap, getmap, putMap or
 * delectMap. The two JSON variants hand a prebuilt string to postjson or putjson. Every success
 * path calls callback.success inside a try block that prints and swallows exceptions, while fail
 * is forwarded unguarded. A null context makes MainPresenter return early, and then the callback
 * never fires.
 */
package com.torsavel.uini.Model;

import android.content.Context;

import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.Okhttp.MainPresenter;
import com.torsavel.uini.Presenter.Okhttp.MainView;
import com.torsavel.uini.Presenter.UserPresenter;
import com.torsavel.uini.Presenter.ViewCallback;

import java.util.Map;

/**
 * Model实现类
 */
public class UserModel implements UserPresenter {

    @Override
    public void registerpost(Context context, Map map, String url, final ViewCallback callback) {
        // A fresh presenter is built per call, so no state is shared between requests.
        new MainPresenter(context, new MainView() {
            @Override
            public void postView(String json) {
                try {
                    // The response string is handed over unparsed; if the callback throws, the
                    // exception is caught below and only its stack trace is printed.
                    callback.success(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                // The caller gets the HwMessage untouched, carrying both its code and its result
                // text.
                callback.fail(hwMessage);
            }
        }).postMap(url, map);

    }
    @Override
    public void registerget(Context context, Map map, String url, final ViewCallback callback) {
        new MainPresenter(context, new MainView() {
            @Override
            public void postView(String json) {
                try {
                    callback.success(json);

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


    /**
     * Json字符串请求
     * @param context
     * @param json
     * @param url
     */
    @Override
    public void registerpostjson(Context context, String json, String url, final ViewCallback callback) {
        // The request body is the caller's string, sent as given; nothing here checks that it is
        // valid JSON.
        new MainPresenter(context, new MainView() {
            @Override
            public void postView(String json) {
                try {
                    // This json is the postView parameter, which shadows the method's json
                    // argument, so the caller receives the response body rather than the string it
                    // sent.
                    callback.success(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                callback.fail(hwMessage);
            }
        }).postjson(url, json);
    }

    @Override
    public void registerputjson(Context context, String json, String url, ViewCallback callback) {
        // callback is not declared final but is never reassigned, so the anonymous class can still
        // capture it.
        new MainPresenter(context, new MainView() {
            @Override
            public void postView(String json) {
                try {
                    callback.success(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                callback.fail(hwMessage);
            }
        }).putjson(url, json);
    }

    @Override
    public void registerput(Context context, Map map, String url, final ViewCallback callback) {
        // Same shape as registerpost, but dispatched through putMap.
        new MainPresenter(context, new MainView() {
            @Override
            public void postView(String json) {
                try {
                    callback.success(json);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                callback.fail(hwMessage);
            }
        }).putMap(url, map);
    }

    @Override
    public void registerdelect(Context context, Map map, String url, ViewCallback callback) {
        // Routed to MainPresenter.delectMap; as in the other methods, the url and map pass through
        // unchanged.
        new MainPresenter(context, new MainView() {
            @Override
            public void postView(String json) {
                try {
                    callback.success(json);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                callback.fail(hwMessage);
            }
        }).delectMap(url,map);
    }

    @Override
    public void getInfo(Context context, Map map, String url, final ViewCallback callback) {
        // getInfo shares the getmap path with registerget; only the interface entry differs.
        new MainPresenter(context, new MainView() {
            @Override
            public void postView(String json) {
                try {
                    callback.success(json);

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

    /**
     * Requires a non-null argument, because isEmpty is called directly and null raises
     * NullPointerException.
     */
    private boolean notEmpty(String text){
        return !text.isEmpty();
    }
}
