/*
 * Long click on an item of a ScrollRecyclerView; true when handled.
 */
package com.torsavel.uini.recyclerview.scroll.listener;

import android.view.View;

public interface OnItemLongClickListener {
    boolean onItemLongClick(View itemView, int position);
}
