/*
 * Wraps one named, private SharedPreferences file with read and write helpers that dispatch on the
 * value's type. The constructor opens the file and a single Editor; put, remove and clear all
 * share that Editor and commit synchronously after each change, while reads go straight to the
 * SharedPreferences object. On write, the value's runtime type picks the typed putter. On read,
 * the default's runtime type picks the typed getter, so a key must be read with a default of the
 * type it was stored with.
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 主要功能:SharedPreferences辅助类
 */

public class SharedPreferencesHelper {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * 方法：初始化辅助类
     */
    public SharedPreferencesHelper(Context context, String spName) {
        sharedPreferences = context.getSharedPreferences(spName,
                Context.MODE_PRIVATE);
        // The Editor is created once and reused, and every mutating method commits it, so no
        // change waits for a later call.
        editor = sharedPreferences.edit();

    }

    /**
     * 方法：添加数据
     */
    public void put(String key, Object obj) {
        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else {
            // Any other type, such as a Double 1.5, is stored as its toString() text "1.5" and
            // must be read back with a String default; a null obj throws at this call.
            editor.putString(key, obj.toString());
        }
        editor.commit();
    }

    /**
     * 方法：获取value
     */
    public Object getSharedPreference(String key, Object defaultObj) {
        if (defaultObj instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObj);
        } else {
            // Any other default, including null, reads the key as a String and falls back to null
            // instead of to the given default.
            return sharedPreferences.getString(key, null);
        }
    }

    /**
     * 方法：移除SP中指定name，值
     */
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * 方法：清空shareperference
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * 方法：是否包含指定key
     */
    public Boolean contain(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * 方法：获取Preferences所有值
     */
    public Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }
}
