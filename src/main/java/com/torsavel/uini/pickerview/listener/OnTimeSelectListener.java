/*
 * Called when the user confirms a date in the time picker, with the picked date and the view the
 * picker was shown for (show(View)), or null.
 */
package com.torsavel.uini.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
