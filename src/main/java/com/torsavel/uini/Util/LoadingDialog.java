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
    private DYLoadingView loadingView;

    public LoadingDialog(Context context) {
        super(context, R.style.Tipzuju);
        mContext = context;
        setContentView(R.layout.layout_loading_dialog);
        loadingView=findViewById(R.id.dy3);
    }

    public void loading(String msg) {
        loadingView.start();
        show();
    }

    public void loading() {
        loadingView.start();
        show();
    }
    /*
    延迟执行
     */
    public void cancelDelay(long delayMillis) {
        // Posted on the animation view, so the stop and cancel run on the UI thread once the delay
        // in milliseconds has passed.
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.stop();
                cancel();
            }
        }, delayMillis);
    }
    public void cancleloading() {
        loadingView.stop();
        cancel();
    }
}
