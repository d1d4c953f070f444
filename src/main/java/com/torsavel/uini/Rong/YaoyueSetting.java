/*
 * Cuts the list of invitation GIFs into pages of rows x columns grids (one yaoyueadapter per page)
 * and returns the ViewPager adapter of those pages. A tapped cell is reported to the listener with
 * its position in the whole list, its bean, its page's grid adapter and the pager adapter.
 */
package com.torsavel.uini.Rong;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.dlong.rep.dlflipviewpage.Adapter.DLViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YaoyueSetting {

    public interface OnClickItemListener {
        void OnClickItem(int position, YaotiaoBean model, yaoyueadapter adapter, DLViewPagerAdapter pagerAdapter);

        void OnClickItem(int position, Map<String, Object> model);
    }

    private final Context mContext;
    private final int mRows;
    private final int mColumns;
    private final OnClickItemListener mListener;

    public YaoyueSetting(Context context, int rows, int columns, OnClickItemListener listener) {
        mContext = context;
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mListener = listener;
    }

    public DLViewPagerAdapter getAdapter(List<YaotiaoBean> list) {
        int perPage = mRows * mColumns;
        List<View> pages = new ArrayList<>();
        DLViewPagerAdapter pagerAdapter = new DLViewPagerAdapter(pages);
        for (int start = 0; start < list.size(); start += perPage) {
            List<YaotiaoBean> pageItems = list.subList(start, Math.min(list.size(), start + perPage));
            yaoyueadapter adapter = new yaoyueadapter(mContext, pageItems);
            final int first = start;
            GridView grid = new GridView(mContext);
            grid.setNumColumns(mColumns);
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            grid.setVerticalScrollBarEnabled(false);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener((parent, view, position, id) -> {
                if (mListener != null) {
                    mListener.OnClickItem(first + position, pageItems.get(position), adapter, pagerAdapter);
                }
            });
            pages.add(grid);
        }
        pagerAdapter.notifyDataSetChanged();
        return pagerAdapter;
    }
}
