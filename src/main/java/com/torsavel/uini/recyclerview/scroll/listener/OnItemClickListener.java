/*
 * Click on an item of a ScrollRecyclerView.
 */
package com.torsavel.uini.recyclerview.scroll.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}
