/*
 * Stand-in of RongCloud IMKit/IMLib: gives the application context the IM client was set up with
 * (or the running application when the client has not been set up yet).
 */
package io.rong.imlib;

import android.content.Context;

public class NativeClient {

    public static Context getApplicationContext() {
        Context context = RongIMClient.getInstance().getContext();
        if (context != null) {
            return context;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
