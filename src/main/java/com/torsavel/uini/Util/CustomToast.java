/*
 * Shows a centered toast from a custom layout while throttling repeats. The enum's single instance
 * keeps one reusable Toast and an isShowingToast flag. showToast sets the flag and posts a delayed
 * message, and the Handler clears the flag when that message arrives, so calls made in between are
 * dropped. cancelToast clears pending messages and the flag early. The static toast methods
 * forward to the application's toast manager and skip this throttle.
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.R;

/*
* 自定义 的toast ，用来避免 频繁操作时 重复弹出toast
*
* */
public enum CustomToast {
    INSTANCE;

    private Toast mToast = null;
    private String txt = "";
    private  boolean isShowingToast = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that first touches INSTANCE, so
     * that thread must have one; message what 1 is the only message it reacts to.
     */
    private Handler mHandler =    new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if (msg.what == 1) {
               isShowingToast = false;
            }
        }
    };

    /**
     * 显示toast
     *
     */
    public void showToast(Context context, String s) {
        // A call made while the flag is set is ignored, not queued, so a different text shown
        // inside the window is lost.
        if (isShowingToast){
            return;
        }
        View toastLayout = LayoutInflater.from(context)
                .inflate(R.layout.toast_clear_layout, null);
        TextView tv = toastLayout.findViewById(R.id.tv_toast_clear);
        tv.setText(s);
        if (null == mToast) {
            mToast = Toast.makeText(context, s,  Toast.LENGTH_SHORT);
            mToast.setView(toastLayout);
        } else {
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setView(toastLayout);
        }
        mToast.setGravity(Gravity.CENTER,0,0);
        mToast.show();
        if (!isShowingToast){
            isShowingToast = true;
            // Both branches above set LENGTH_SHORT, so the flag is held for 2000 ms.
            int msgDelayMs = mToast.getDuration() == Toast.LENGTH_SHORT ? 2000 : 3500;
            int what = 1;
            mHandler.sendEmptyMessageDelayed(what, msgDelayMs); // 延迟一段时间再将该标志位重置为false --> 在此时间内,频繁操作时, 不再连续出current toast
        }
    }

    public void showToast(Context context, int id) {
        showToast(context, context.getString(id));
    }

    /**
     * 取消toast
     */
    public void cancelToast() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
            isShowingToast = false;
        }
    }

    public static void   toast(Context context,String content, int length){
        if (content == null){
            return;
        }
        MyApplication.ToastMgr.builder.display(content,length);
    }
    public static void toast(String content) {
        if (content == null) {
            return;
        }
        MyApplication.ToastMgr.builder.display(content,Toast.LENGTH_SHORT);

    }
}
