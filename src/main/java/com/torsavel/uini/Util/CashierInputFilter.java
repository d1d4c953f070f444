/*
 * Filters money input. It allows only digits and one point, at most two decimals, no leading
 * point, nothing but a point after a lone 0, and no value above 100000. Returning "" drops the
 * typed text; returning the replaced range keeps the field as it was.
 */
package com.torsavel.uini.Util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <P/> 限制两位
 * <P/>
 * <P/>
 */
public class CashierInputFilter implements InputFilter {
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int MAX_VALUE = 100000;
    /**
     * 只允许数字和小数点
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    private static final int POINTER_LENGTH = 2;

    /**
     * 当控件调用setFilters后，系统会在外来字符串插入之前被调用，我们可以通过对外来字符串中的非数字字符进行过滤，从而达到只输入数字的功能。
     * source:要输入的字符串
     * start：开始截取的位置
     * end:结束截取的位置
     * dest:要显示的字符串
     * dstart:原字符串开始截取的位置
     * dend：原字符串结束截取的位置
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source means a deletion, and returning "" lets it proceed.
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) {  //只能输入一个小数点
                    return "";
                }
                //验证小数位精度是否正确
                int pointerPosition = destText.indexOf(POINTER);
                // Counts the characters from the point to the end. "12.3" gives 4-2=2, so one more
                // digit is allowed; "12.34" gives 3, which blocks further digits at any cursor
                // position.
                int length = destText.length() - pointerPosition;
                if (length > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }

            }
        } else {
            //没有输入小数点的情况下，只能输入和数字和小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {  //第一个不能输入小数点
                    return "";
                }
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {  //首位为0时只能输入小数点
                    return "";
                }
            }
        }
//        验证金额最大10万元，超过后不允许输入
        Double inputHowMuch;
        try {
            inputHowMuch = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (inputHowMuch > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        //如果验证都通过了，则都不过滤
        return sourceText;


    }
}
