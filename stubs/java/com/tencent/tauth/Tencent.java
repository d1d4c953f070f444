/*
 * Stand-in of the QQ OpenSDK (com.tencent.tauth.Tencent): sharing to QQ needs the QQ app and the
 * vendor's service, which this build doesn't have, so the stand-in answers "QQ not installed":
 * isQQInstalled is false and shareToQQ reports onError(-6, "QQ not installed") on the main thread.
 * The app checks for the QQ package itself first and shows its own hint.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** The error code shareToQQ reports. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ not installed", "QQ is not available in this build"));
            }
        });
    }
}
