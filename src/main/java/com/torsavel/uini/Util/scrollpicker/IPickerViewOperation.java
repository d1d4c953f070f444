/*
 * Queries a picker view answers, plus a hook to restyle one item as centre or non-centre.
 */
package com.torsavel.uini.Util.scrollpicker;

import android.view.View;

public interface IPickerViewOperation {

    int getVisibleItemNumber();

    int getSelectedItemOffset();

    int getLineColor();

    void updateView(View view, boolean isCenterItem);
}
