/*
 * Receives an integer progress value for a progress view, plus a separate finish call for that
 * view.
 */
package com.torsavel.uini.BigImage.view.listener;

import android.view.View;

public interface OnOriginProgressListener {
    void progress(View progressBar, int progress);
    void finish(View progressBar);
}
