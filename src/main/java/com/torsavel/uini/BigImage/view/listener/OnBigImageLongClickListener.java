/*
 * Callback for a long press on the image at position pos, which returns a boolean result to its
 * caller.
 */
package com.torsavel.uini.BigImage.view.listener;

import android.app.Activity;
import android.view.View;

public interface OnBigImageLongClickListener {
    boolean onLongClick(Activity activity, View view, int pos);
}
