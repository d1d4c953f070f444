/*
 * Dialog in the Tipzuju style that shows the DYLoadingView animation: the loading overloads start
 * the animation and show the dialog, while cancleloading stops both at once and cancelDelay does
 * so after a delay.
 */
package com.torsavel.uini.Util;

import android.app.Dialog;
import android.content.Context;

import com.torsavel.uini.R;
import com.torsavel.uini.View.DYLoadingView;

public class LoadingDialog extends Dialog {
    private Context mContext;
    private DYLoadingView dy3;

    public LoadingDialog(Context context) {
        super(context, R.style.Tipzuju);
        mContext = context;
        setContentView(R.layout.layout_loading_dialog);
        dy3=findViewById(R.id.dy3);
    }

    public void loading(String msg) {
        dy3.start();
        show();
    }

    public void loading() {
        dy3.start();
        show();
    }
    /*
    延迟执行
     */
    public void cancelDelay(long delayMillis) {
        // Posted on the animation view, so the stop and cancel run on the UI thread once the delay
        // in milliseconds has passed.
        dy3.postDelayed(new Runnable() {
            @Override
            public void run() {
                dy3.stop();
                cancel();
            }
        }, delayMillis);
    }
    public void cancleloading() {
        dy3.stop();
        cancel();
    }
}
