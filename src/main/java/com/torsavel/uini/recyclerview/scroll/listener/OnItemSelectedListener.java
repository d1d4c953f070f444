/*
 * An item of a ScrollRecyclerView got the focus (was selected).
 */
package com.torsavel.uini.recyclerview.scroll.listener;

import android.view.View;

public interface OnItemSelectedListener {
    void onItemSelected(View itemView, int position);
}
