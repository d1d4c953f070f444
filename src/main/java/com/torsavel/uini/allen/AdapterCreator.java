/*
 * Makes the adapter (and optionally the item click listener) of each page of a GridViewPager.
 */
package com.torsavel.uini.allen;

import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

public interface AdapterCreator {

    /** 每一页的适配器，dataList 为这一页的数据 */
    FocusableAdapter createAdapter(GridView gridView, List dataList);

    /** 每一页的点击事件，可为 null */
    AdapterView.OnItemClickListener createOnItemClickListener();
}
