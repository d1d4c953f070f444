/*
 * Tells whether a line (e.g. one received from the socket) is a JSON object.
 */
package com.torsavel.uini.Util;

import com.alibaba.fastjson.JSONObject;

public class JSON {

    public static boolean isJSONObject(String str) {
        if (str == null || !str.trim().startsWith("{")) {
            return false;
        }
        try {
            return com.alibaba.fastjson.JSON.parse(str) instanceof JSONObject;
        } catch (Exception e) {
            return false;
        }
    }
}
