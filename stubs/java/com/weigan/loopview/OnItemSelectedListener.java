/*
 * Stand-in of LoopView (com.weigan.loopview): told the index of the item a LoopView came to rest
 * on after the user moved it.
 */
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
