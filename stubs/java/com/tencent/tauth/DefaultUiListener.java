/*
 * Stand-in of the QQ OpenSDK (com.tencent.tauth.DefaultUiListener): an IUiListener that ignores
 * every outcome, for listeners that override only what they need.
 */
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
