/*
 * Stand-in of JVerification (cn.jiguang.verifysdk.api.VerifyListener): receives the result of a
 * one-click login attempt (code, token, extra information).
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String token, String extra);
}
