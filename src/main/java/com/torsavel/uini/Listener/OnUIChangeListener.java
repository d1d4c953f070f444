/*
 * Callback that passes a list of objects to getItems.
 */
package com.torsavel.uini.Listener;

import java.util.List;

public interface OnUIChangeListener {
    void getItems(List<Object> dates);
}
