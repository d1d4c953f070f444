/*
 * Callback for a click on an image page, given the activity, the clicked view, the page position
 * and two layout containers.
 */
package com.torsavel.uini.BigImage.view.listener;

import android.app.Activity;
import android.view.View;

import com.lixue.aibei.autolayoutlib.AutoLinearLayout;

public interface OnBigImageClickListener {
    void onClick(Activity activity, View view, int pos, AutoLinearLayout topBar, AutoLinearLayout bottomBar);
}
