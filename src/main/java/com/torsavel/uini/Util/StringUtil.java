/*
 * String helpers for requests: the phone model sent as loginModel/phoneModel, and a null-safe trim
 * of the keys and values that Model puts into query strings and form bodies.
 */
package com.torsavel.uini.Util;

import android.os.Build;

public class StringUtil {

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 去掉首尾空白；null 变成空串
     */
    public static String trim(Object value) {
        if (value == null) {
            return "";
        }
        return value.toString().trim();
    }
}
