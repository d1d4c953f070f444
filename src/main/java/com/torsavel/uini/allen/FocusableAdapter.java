/*
 * Base of the page adapters of GridViewPager: a plain BaseAdapter over one page's items.
 */
package com.torsavel.uini.allen;

import android.widget.BaseAdapter;

public abstract class FocusableAdapter extends BaseAdapter {
}
