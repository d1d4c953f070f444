/*
 * Called each time the date shown by the time picker's wheels changes.
 */
package com.torsavel.uini.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
