/*
 * Stand-in of JVerification (cn.jiguang.verifysdk.api.JVerificationInterface): carrier one-click
 * login is an outside sign-in service that this build can't reach, so the stand-in answers "not
 * available": checkVerifyEnable is false (the app then offers SMS login), and a loginAuth call
 * reports failure code 2016 ("one-click login not available") on the main thread without a token.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JVerificationInterface {
    /** The failure code loginAuth reports. */
    public static final int CODE_NOT_AVAILABLE = 2016;

    private JVerificationInterface() {
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_NOT_AVAILABLE, null, "one-click login not available");
            }
        });
    }

    /** No authorization page is ever open, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }
}
