/*
 * Formats the counters shown on posts and profiles. Counts below ten thousand are shown as they
 * are; from ten thousand on they are shown in 万 with one decimal, cut rather than rounded
 * (12345 → "1.2万", 20000 → "2万"). The per-counter variants show the counter's name instead of
 * a zero (转发, 星星, 评论, 喜欢).
 */
package com.torsavel.uini.Util;

import android.text.TextUtils;

public class NumUtils {

    /** 数量格式化：万以下原样，万以上保留一位小数（舍去） */
    public static String setWan(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        long tenths = num / 1000;
        long wan = tenths / 10;
        long decimal = tenths % 10;
        return decimal == 0 ? wan + "万" : wan + "." + decimal + "万";
    }

    public static String setWan(double num) {
        return setWan((long) num);
    }

    public static String setWan(String num) {
        return setWan(parse(num));
    }

    /** 星光值 */
    public static String setXing(int num) {
        return setWan(num);
    }

    /** 转发数，0时显示"转发" */
    public static String setShareWan(String num) {
        return orLabel(num, "转发");
    }

    /** 星星数，0时显示"星星" */
    public static String setXingWan(String num) {
        return orLabel(num, "星星");
    }

    /** 评论数，0时显示"评论" */
    public static String setPinWan(String num) {
        return orLabel(num, "评论");
    }

    /** 喜欢数，0时显示"喜欢" */
    public static String setZanWan(String num) {
        return orLabel(num, "喜欢");
    }

    private static String orLabel(String num, String label) {
        long n = parse(num);
        if (n <= 0) {
            return label;
        }
        return setWan(n);
    }

    private static long parse(String num) {
        if (TextUtils.isEmpty(num)) {
            return 0;
        }
        try {
            return Long.parseLong(num.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
