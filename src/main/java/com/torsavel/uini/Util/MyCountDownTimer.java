/*
 * Countdown that drives a verification-code button: while ticking the button is unclickable and
 * shows the whole seconds left, and on finish it shows the resend text and becomes clickable
 * again.
 */
package com.torsavel.uini.Util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {  
    /** 
     * 参数 
     * 第一个表示开始时间，总时间等等的，会在onFinish中返回 
     * 第二个表示，countDownInterval, onTick会返回这个数值 
     */  
    private TextView timeButton;  
    public MyCountDownTimer(TextView button,long millisInFuture, long countDownInterval) {  
        super(millisInFuture, countDownInterval);  
        timeButton = button;  
    }  
  
  
    @Override  
    public void onFinish() {  
        timeButton.setText("再次获取验证码");  
        timeButton.setClickable(true);
    }  
  
    @Override  
    public void onTick(long millisUntilFinished) {  
        timeButton.setClickable(false);  
        // Integer division truncates, so 59999 ms shows as "59s".
        timeButton.setText(millisUntilFinished/1000+"s");  
    }  
  
}
