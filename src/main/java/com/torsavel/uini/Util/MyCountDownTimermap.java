/*
 * Countdown that keeps an AutoRelativeLayout unclickable on every tick and makes it clickable
 * again when the time runs out; it changes no text.
 */
package com.torsavel.uini.Util;

import android.os.CountDownTimer;

import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;

public class MyCountDownTimermap extends CountDownTimer {
    /**
     * 参数
     * 第一个表示开始时间，总时间等等的，会在onFinish中返回
     * 第二个表示，countDownInterval, onTick会返回这个数值
     */
    private AutoRelativeLayout timeButton;
    public MyCountDownTimermap(AutoRelativeLayout button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        timeButton = button;
    }


    @Override
    public void onFinish() {
        timeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        timeButton.setClickable(false);
    }

}
