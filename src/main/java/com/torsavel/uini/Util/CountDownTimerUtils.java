/*
 * Drives a resend-code TextView. While counting, it locks the view and shows the whole seconds
 * left on bg_bti_28. When time runs out, it re-enables the view with bg_bti_green_28.
 */
package com.torsavel.uini.Util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.torsavel.uini.R;

/**
 * <P/> 计时器
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView textView;

    /**
     * 构造函数
     * @param textView 按钮
     * @param millisInFuture 倒计时总时长
     * @param countDownInterval 隔多就钟时间
     */

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false); //设置不可点击
        // Integer division truncates, so 59400 ms left shows "59s后重新获取".
        textView.setText(millisUntilFinished / 1000 + "s后重新获取");  //设置倒计时时间
        textView.setBackgroundResource(R.drawable.bg_bti_28);
        textView.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void onFinish() {
        // The text color is #333333 in both states; only the text, background and clickability
        // change.
        textView.setText("重新获取");
        textView.setClickable(true);//重新获得点击
        textView.setBackgroundResource(R.drawable.bg_bti_green_28);
        textView.setTextColor(Color.parseColor("#333333"));

    }
}
