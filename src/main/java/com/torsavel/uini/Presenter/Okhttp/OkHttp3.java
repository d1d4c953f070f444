/*
 * Holds the app's one shared OkHttpClient, created on first use with the request timeout that
 * Model uses (Model.TIMEOUT, in milliseconds).
 */
package com.torsavel.uini.Presenter.Okhttp;

import com.torsavel.uini.Model.Model;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttp3 {

    private static volatile OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttp3.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(Model.TIMEOUT, TimeUnit.MILLISECONDS)
                            .readTimeout(Model.TIMEOUT, TimeUnit.MILLISECONDS)
                            .writeTimeout(Model.TIMEOUT, TimeUnit.MILLISECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
