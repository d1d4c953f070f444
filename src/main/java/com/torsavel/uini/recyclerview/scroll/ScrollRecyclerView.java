/*
 * The RecyclerView of the quick-message and red-envelope rows (a sideways list of chips).
 */
package com.torsavel.uini.recyclerview.scroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds no behaviour of its own: each constructor only passes its arguments on to the matching
 * RecyclerView constructor.
 */
public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation calls when the view is declared in XML, with attrs
     * holding that tag's attributes.
     */
    public ScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle names a theme attribute that supplies default styling when attrs leave a value
     * unset.
     */
    public ScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
