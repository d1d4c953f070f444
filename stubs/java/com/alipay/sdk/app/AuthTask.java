/*
 * Stand-in of the Alipay SDK (com.alipay.sdk.app.AuthTask): billing is not available in this
 * build, so the stand-in never pays: authV2 answers at once (the app calls it on its own worker
 * thread) with the result of a payment the user cancelled, resultStatus "6001", which the app
 * treats as unpaid. The order string is not sent anywhere.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    /** resultStatus of a payment the user cancelled. */
    public static final String RESULT_CANCELLED = "6001";

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("result", "");
        result.put("memo", "Alipay is not available in this build: not paid");
        return result;
    }
}
