/*
 * Builder of the date picker: collects the options (which units to show, date range, initial date,
 * layout, dialog or inline in a given container, texts and colours, listeners) and builds the
 * TimePickerView. Range months and days are counted from 1.
 */
package com.torsavel.uini.pickerview.builder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torsavel.uini.pickerview.listener.OnTimeSelectChangeListener;
import com.torsavel.uini.pickerview.listener.OnTimeSelectListener;
import com.torsavel.uini.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    /** 选项，TimePickerView 读取 */
    public static class Options {
        public Context context;
        public OnTimeSelectListener timeSelectListener;
        public OnTimeSelectChangeListener timeSelectChangeListener;
        public View.OnClickListener cancelListener;
        public boolean[] type = {true, true, true, false, false, false};
        public boolean isDialog;
        public boolean cancelable = true;
        public int bgColor = -1;
        public boolean hasBgColor;
        public int itemsVisibleCount = 5;
        public float lineSpacingMultiplier = 1.6f;
        public Calendar date;
        public Calendar startDate;
        public Calendar endDate;
        public int dividerColor;
        public ViewGroup decorView;
        public int layoutRes;
        public String submitText;
        public int submitColor;
        public boolean hasSubmitColor;
        public String titleText;
        public boolean alphaGradient;
    }

    private final Options options = new Options();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options.context = context;
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    /** 显示哪些：年、月、日、时、分、秒 */
    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
        options.cancelListener = listener;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        options.bgColor = color;
        options.hasBgColor = true;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        options.itemsVisibleCount = count;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    /** 初始选中的日期 */
    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    /** 起始日期，month 从1开始 */
    public TimePickerBuilder setRangeStart(int year, int month, int day) {
        options.startDate = calendar(year, month, day);
        return this;
    }

    /** 结束日期，month 从1开始 */
    public TimePickerBuilder setRangeEnd(int year, int month, int day) {
        options.endDate = calendar(year, month, day);
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    /** 非对话框时放在这个容器里 */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setLayout(int layoutRes) {
        options.layoutRes = layoutRes;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        options.submitText = text;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        options.hasSubmitColor = true;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        options.titleText = text;
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        options.alphaGradient = alphaGradient;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }
}
