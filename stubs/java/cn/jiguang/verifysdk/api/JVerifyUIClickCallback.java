/*
 * Stand-in of JVerification (cn.jiguang.verifysdk.api.JVerifyUIClickCallback): called when a view
 * the app added to the authorization page is tapped.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
