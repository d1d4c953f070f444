/*
 * Turns an exception from a request into the HwMessage that Model hands to a caller's fail
 * callback. Network failures get code -1, the code showErrorLayout answers with its "network
 * failed" page; reply parsing errors and anything else get their own codes.
 */
package com.torsavel.uini.Presenter.Okhttp;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ExceptionEngine {

    /** 网络错误 */
    public static final int NETWORK_ERROR = -1;
    /** 解析错误 */
    public static final int PARSE_ERROR = 1001;
    /** 未知错误 */
    public static final int UNKNOWN = 1000;

    public static HwMessage handleException(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return new HwMessage("网络连接超时", NETWORK_ERROR);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new HwMessage("网络连接失败", NETWORK_ERROR);
        } else if (e instanceof IOException) {
            return new HwMessage("网络异常", NETWORK_ERROR);
        } else if (e instanceof org.json.JSONException || e instanceof com.alibaba.fastjson.JSONException) {
            return new HwMessage("数据解析错误", PARSE_ERROR);
        }
        return new HwMessage("未知错误", UNKNOWN);
    }
}
