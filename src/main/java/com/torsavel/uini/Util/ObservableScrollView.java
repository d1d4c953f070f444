/*
 * The scroll view of the party detail screen: the same ScrollView with scroll reports as
 * View.ObservableScrollView (its OnScrollListener: onScrolling, onScrollStopped, onScrollChanged).
 */
package com.torsavel.uini.Util;

import android.content.Context;
import android.util.AttributeSet;

public class ObservableScrollView extends com.torsavel.uini.View.ObservableScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
