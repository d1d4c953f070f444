/*
 * A ViewPager of grids: the data list is cut into pages of 8 cells (2 rows of 4), each page a
 * GridView whose adapter comes from the AdapterCreator; an optional TextView shows
 * "current/total" as the pages turn.
 */
package com.torsavel.uini.allen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * setDataList and setAdapterCreator each rebuild every page and install a new PagerAdapter.
 * Nothing is built until a creator is set.
 */
public class GridViewPager extends ViewPager {

    private static final int COLUMNS = 4;
    /**
     * With 4 columns, a full page is 2 rows. Example: 19 items give 3 pages of 8, 8 and 3.
     */
    private static final int PAGE_SIZE = 8;

    private List dataList = new ArrayList();
    private AdapterCreator adapterCreator;
    private final List<View> pages = new ArrayList<>();
    private TextView pageLabel;
    /**
     * The total comes from the caller through setpage and is not counted from the pages.
     */
    private int pageTotal;

    public GridViewPager(@NonNull Context context) {
        this(context, null);
    }

    public GridViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageLabel != null) {
                    // The position is 0-based and the label 1-based, so the second page shows "2/"
                    // followed by the total.
                    pageLabel.setText((position + 1) + "/" + pageTotal);
                }
            }
        });
    }

    public void setDataList(List dataList) {
        // A null list becomes an empty one, which builds zero pages.
        this.dataList = dataList == null ? new ArrayList() : dataList;
        buildPages();
    }

    public void setAdapterCreator(AdapterCreator adapterCreator) {
        this.adapterCreator = adapterCreator;
        buildPages();
    }

    /**
     * @param pageLabel 显示"当前页/总页数"
     * @param total     总页数
     */
    public void setpage(TextView pageLabel, int total) {
        this.pageLabel = pageLabel;
        this.pageTotal = total;
        if (pageLabel != null) {
            // Shows the current page at once instead of waiting for the next page change.
            pageLabel.setText((getCurrentItem() + 1) + "/" + total);
        }
    }

    @SuppressWarnings("unchecked")
    private void buildPages() {
        // Data set before the creator is kept and built when the creator arrives.
        if (adapterCreator == null) {
            return;
        }
        pages.clear();
        for (int start = 0; start < dataList.size(); start += PAGE_SIZE) {
            // Each page gets its own copy, so later changes to dataList do not reach a built page.
            List pageData = new ArrayList(dataList.subList(start, Math.min(dataList.size(), start + PAGE_SIZE)));
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(COLUMNS);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setAdapter(adapterCreator.createAdapter(gridView, pageData));
            // The creator is asked once per page and may return null, which leaves that grid
            // without a click listener.
            AdapterView.OnItemClickListener listener = adapterCreator.createOnItemClickListener();
            if (listener != null) {
                gridView.setOnItemClickListener(listener);
            }
            pages.add(gridView);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page view is its own key object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                // The same GridView is added again each time its position is re-created.
                // destroyItem removes it from the container first, so it is never added twice.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }
}
