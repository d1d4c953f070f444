/*
 * Callback receiving a clicked view, an int and a Province.City.
 */
package com.torsavel.uini.Listener;

import android.view.View;

import com.torsavel.uini.bean.Province;

public interface OnItemViewClickListener {
    public void setOnViewClickListener(View v, int i, Province.City city);
}
