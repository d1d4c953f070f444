/*
 * Wraps a CountDownTimer whose total and tick interval are given in whole seconds. Both
 * constructors build the timer right away, and start and cancel drive it. The listener is read
 * only when the timer finishes and runs whatever finish action was set, if any.
 */
package com.torsavel.uini.Util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * <P/> TextView 倒计时，
 * 传入的时间为秒 单位为
 * newCountDownTextViewHelper(int total,int countDownInterval)
 * newCountDownTextViewHelper(TextView view, int total, int countDownInterval)
 * 2层逻辑都可以监听到所有，但textView最好不要另外在任何地方使用
 */

public class CountDownTextViewHelper {


    private TextView textView;

    private CountDownTimer countDownTimer;

    // 计时结束后 需要做的事情
    private OnFinishListener listener;


    /**
     * @param total             总计时长
     * @param countDownInterval 间隔计时时间
     */
    public CountDownTextViewHelper(int total, int countDownInterval) {
        // Seconds become milliseconds and the interval is shortened by 10 ms. For example, total 5
        // and interval 1 give a 5000 ms timer that ticks every 990 ms.
        countDownTimer = new CountDownTimer(total * 1000, countDownInterval * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 到时间未完成时 不做任何事情
            }

            @Override
            public void onFinish() {
                // A listener set after start still runs, since it is read at finish time; with
                // none set, finishing does nothing.
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    /**
     * @param view              需要加入倒计时动画的view
     * @param total             总计时长
     * @param countDownInterval 间隔计时时间
     */
    public CountDownTextViewHelper(TextView view, int total, int countDownInterval) {
        countDownTimer = new CountDownTimer(total * 1000, countDownInterval * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining whole seconds after the prefix.
                view.setText("跳过" + millisUntilFinished / 1000);

            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }


    /**
     * 开始
     */
    public void start() {
        countDownTimer.start();
    }

    /**
     * 取消
     */
    public void cancel() {
        // After cancel, onFinish is not called, so the listener does not run.
        countDownTimer.cancel();
    }

    /**
     * 设置完成回调接口
     *
     * @param listener
     */
    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 计时完成监听
     */
    public interface OnFinishListener {
        void finish();
    }
}
