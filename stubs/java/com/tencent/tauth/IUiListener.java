/*
 * Stand-in of the QQ OpenSDK (com.tencent.tauth.IUiListener): receives the outcome of a QQ share.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
