/*
 * The wheel picker of the red-envelope screen: the same picker as scrollpicker.ScrollPickerView.
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsavel.uini.Util.scrollpicker.ScrollPickerView;

/**
 * Adds nothing to ScrollPickerView; each constructor passes its arguments straight through, so
 * layouts can name this class and get the same picker.
 */
public class ScrollPickerView1 extends ScrollPickerView {

    public ScrollPickerView1(@NonNull Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from a layout with its attributes.
     */
    public ScrollPickerView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollPickerView1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
