/*
 * The Uini coin bill (route "/myaccount/bill", from MyAccountActivity's 账单): two tabs, each a
 * BillFragment over trade-provider coinBill with its own type, income (1) and spending (2).
 */
package com.torsavel.uini.Activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.torsavel.uini.Adapter.FragmentAdapter;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab titles and the fragments are added in the same order in init, so the adapter pairs title
 * i with fragment i.
 */
public class UinibillActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Holds the two BillFragments that init appends, so it expects init to run once per activity
     * instance.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Only title_close reaches this method, through the click listener set up by the view binding;
     * the switch closes the screen with finish.
     */
    @OnClick({R.id.title_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_close:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uinibill;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("账单");
        List<String> mTitles = new ArrayList<>();
        mTitles.add("收入");
        mTitles.add("支出");
        // 账单类型：1 收入，2 支出
        fragments.add(BillFragment.newInstance(1));
        fragments.add(BillFragment.newInstance(2));
        // The fragments and titles go in as parallel lists: index 0 pairs "收入" with type 1 and
        // index 1 pairs "支出" with type 2, so reordering one list without the other would mislabel
        // the tabs.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, mTitles);
        mViewPager.setAdapter(adapter);
        // With a limit of 2 and only two pages, the page not on screen stays alive, so switching
        // tabs does not rebuild either BillFragment.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // Called last, once the adapter is set, so the tabs are built from the adapter's page
        // titles.
        xTablayout.setupWithViewPager(mViewPager);
    }
}
