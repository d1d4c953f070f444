/*
 * Stand-in of XTabLayout (com.androidkun.xtablayout): a row of text tabs made from a ViewPager's
 * page titles; tapping a tab selects it and its page, swiping the pager selects the matching tab,
 * and every change is reported to the OnTabSelectedListener.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the tabs are equal-width TextViews in a plain LinearLayout, with no scrolling and
 * no indicator line; XTabLayout, like the design library's TabLayout, is a HorizontalScrollView
 * that draws an indicator under the selected tab.
 */
public class XTabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final CharSequence mText;
        private final int mPosition;
        final TextView mView;

        Tab(CharSequence text, int position, TextView view) {
            mText = text;
            mPosition = position;
            mView = view;
        }

        public CharSequence getText() {
            return mText;
        }
    }

    private final List<Tab> mTabs = new ArrayList<>();
    private Tab mSelected;
    private OnTabSelectedListener mListener;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPager();
        }
    };
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < mTabs.size()) {
                selectTab(mTabs.get(position));
            }
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.unregisterDataSetObserver(mObserver);
        }
        mViewPager = viewPager;
        mPagerAdapter = viewPager == null ? null : viewPager.getAdapter();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.registerDataSetObserver(mObserver);
        }
        populateFromPager();
    }

    private void populateFromPager() {
        removeAllViews();
        mTabs.clear();
        mSelected = null;
        if (mPagerAdapter == null) {
            return;
        }
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            CharSequence title = mPagerAdapter.getPageTitle(i);
            view.setText(title);
            Tab tab = new Tab(title == null ? "" : title, i, view);
            view.setOnClickListener(v -> {
                if (mSelected == tab) {
                    if (mListener != null) {
                        mListener.onTabReselected(tab);
                    }
                } else {
                    selectTab(tab);
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(tab.mPosition);
                    }
                }
            });
            mTabs.add(tab);
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The tab of the pager's current page starts selected; that first selection is not reported.
        int current = mViewPager.getCurrentItem();
        if (current >= 0 && current < mTabs.size()) {
            // Setting the field directly keeps the listener silent here, whereas TabLayout, which
            // XTabLayout copies, selects the pager's current tab through its normal selection path
            // and so reports it to the listener.
            mSelected = mTabs.get(current);
        }
        for (Tab t : mTabs) {
            style(t, t == mSelected);
        }
    }

    private void selectTab(Tab tab) {
        if (tab == mSelected) {
            return;
        }
        Tab old = mSelected;
        mSelected = tab;
        if (old != null) {
            style(old, false);
            if (mListener != null) {
                mListener.onTabUnselected(old);
            }
        }
        style(tab, true);
        if (mListener != null) {
            mListener.onTabSelected(tab);
        }
    }

    private void style(Tab tab, boolean selected) {
        tab.mView.setSelected(selected);
        tab.mView.setTextColor(Color.parseColor(selected ? "#333333" : "#999999"));
    }
}
