/*
 * Stand-in of dlflipviewpage (com.dlong.rep.dlflipviewpage.utils): cuts a list of gift cells
 * (getAdapter) or avatar cells (getheadAdapter) into pages of rows x columns grids and returns the
 * ViewPager adapter of those pages. A tapped cell is reported to the listener with its position
 * in the whole list, its bean, its page's grid adapter, the pager adapter and every page's grid
 * adapter (so a choice can be shown on all pages).
 */
package com.dlong.rep.dlflipviewpage.utils;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dlong.rep.dlflipviewpage.Adapter.DLGridViewAdapter;
import com.dlong.rep.dlflipviewpage.Adapter.DLViewPagerAdapter;
import com.dlong.rep.dlflipviewpage.Adapter.HeadGridviewAdapter;
import com.dlong.rep.dlflipviewpage.bean.DLGridViewBean;
import com.dlong.rep.dlflipviewpage.bean.HeadurlBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DLVPSetting {

    /** Listener of the gift grid; the Map form belongs to map-based cells, which these grids don't make. */
    public interface OnClickItemListener {
        void OnClickItem(int position, Map<String, Object> item);

        void OnClickItem(int position, DLGridViewBean bean, DLGridViewAdapter adapter,
                         DLViewPagerAdapter pagerAdapter, List<DLGridViewAdapter> adapters);
    }

    /** Listener of the avatar grid; the Map form belongs to map-based cells, which these grids don't make. */
    public interface OnClickItemListeners {
        void OnClickItem(int position, Map<String, Object> item);

        void OnClickItem(int position, HeadurlBean bean, HeadGridviewAdapter adapter,
                         DLViewPagerAdapter pagerAdapter, List<HeadGridviewAdapter> adapters);
    }

    private final Context mContext;
    private final int mRows;
    private final int mColumns;
    private OnClickItemListener mListener;
    private OnClickItemListeners mHeadListener;

    public DLVPSetting(Context context, int rows, int columns, OnClickItemListener listener) {
        mContext = context;
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mListener = listener;
    }

    public DLVPSetting(Context context, int rows, int columns, OnClickItemListeners listener) {
        mContext = context;
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mHeadListener = listener;
    }

    public DLViewPagerAdapter getAdapter(List<DLGridViewBean> list) {
        int perPage = mRows * mColumns;
        List<View> pages = new ArrayList<>();
        List<DLGridViewAdapter> adapters = new ArrayList<>();
        DLViewPagerAdapter pagerAdapter = new DLViewPagerAdapter(pages);
        for (int start = 0; start < list.size(); start += perPage) {
            List<DLGridViewBean> pageItems = list.subList(start, Math.min(list.size(), start + perPage));
            DLGridViewAdapter adapter = new DLGridViewAdapter(mContext, pageItems);
            adapters.add(adapter);
            final int first = start;
            GridView grid = newGrid(adapter);
            grid.setOnItemClickListener((parent, view, position, id) -> {
                if (mListener != null) {
                    mListener.OnClickItem(first + position, pageItems.get(position), adapter, pagerAdapter, adapters);
                }
            });
            pages.add(grid);
        }
        pagerAdapter.notifyDataSetChanged();
        return pagerAdapter;
    }

    public DLViewPagerAdapter getheadAdapter(List<HeadurlBean> list) {
        int perPage = mRows * mColumns;
        List<View> pages = new ArrayList<>();
        List<HeadGridviewAdapter> adapters = new ArrayList<>();
        DLViewPagerAdapter pagerAdapter = new DLViewPagerAdapter(pages);
        for (int start = 0; start < list.size(); start += perPage) {
            List<HeadurlBean> pageItems = list.subList(start, Math.min(list.size(), start + perPage));
            HeadGridviewAdapter adapter = new HeadGridviewAdapter(mContext, pageItems);
            adapters.add(adapter);
            final int first = start;
            GridView grid = newGrid(adapter);
            grid.setOnItemClickListener((parent, view, position, id) -> {
                if (mHeadListener != null) {
                    mHeadListener.OnClickItem(first + position, pageItems.get(position), adapter, pagerAdapter, adapters);
                }
            });
            pages.add(grid);
        }
        pagerAdapter.notifyDataSetChanged();
        return pagerAdapter;
    }

    private GridView newGrid(BaseAdapter adapter) {
        GridView grid = new GridView(mContext);
        grid.setNumColumns(mColumns);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setVerticalScrollBarEnabled(false);
        grid.setAdapter(adapter);
        return grid;
    }
}
