/*
 * Binds T data into item views inflated from resLayout() and restyles them by centre position.
 */
package com.torsavel.uini.Util.scrollpicker;

import android.view.View;

public interface IViewProvider<T> {

    void onBindView(View convertView, T data);

    void updateView(View view, boolean isCenterItem);

    int resLayout();
}
