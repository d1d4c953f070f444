/*
 * Key event on a focused item of a ScrollRecyclerView; true when handled.
 */
package com.torsavel.uini.recyclerview.scroll.listener;

import android.view.KeyEvent;
import android.view.View;

public interface OnItemKeyListener {
    boolean onItemKey(View itemView, int keyCode, KeyEvent event, int position);
}
