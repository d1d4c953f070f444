/*
 * Shows a two-page history of sent and grabbed red envelopes: a ViewPager holding one fragment per
 * page, and an XTabLayout bar tied to it. getLayoutId supplies the layout, and init builds the
 * pager and then attaches a tab listener. The listener picks the page by matching the tab's text.
 * It also switches the two indicator views view1 and view2, so only the selected tab's indicator
 * is visible.
 */
package com.torsavel.uini.Activity.redenvelopes;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.torsavel.uini.Adapter.FragmentAdapter;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Fragment.SendredbaoFragment;
import com.torsavel.uini.Fragment.ShouredbaoFragment;
import com.torsavel.uini.R;

import java.util.ArrayList;
import java.util.List;

public class RedbaojiluActivity extends BaseActivity {
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    /**
     * Filled once by initViewPager, in title order. The adapter reads pages from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.goback)
    ImageView goback;

    /**
     * goback is the only id routed here, and it closes the screen.
     */
    @OnClick({ R.id.goback})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.goback:
                finish();
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_redbaojilu;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs before the listener is attached, so the tabs built from the adapter's titles
        // already exist when selection events start.
        initViewPager();
        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tabs are identified by their text, so this literal must match the second title
                // added in initViewPager. That tab maps to page 1, and any other tab maps to page
                // 0.
                if (tab.getText().toString().equals("已抢红包")){
                    mViewPager.setCurrentItem(1);
                    view2.setVisibility(View.VISIBLE);
                }else {
                    mViewPager.setCurrentItem(0);
                    view1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                // Hides the indicator of the tab being left. With onTabSelected, this leaves
                // exactly one of view1 and view2 visible after each switch.
                if (tab.getText().toString().equals("已抢红包")){
                    view2.setVisibility(View.GONE);
                }else {
                    view1.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

    }
    private void initViewPager(){
        List<String> titles = new ArrayList<>();
        titles.add("已发红包");
        titles.add("已抢红包");
        // Even indices get a SendredbaoFragment and odd ones a ShouredbaoFragment. With the two
        // titles, index 0 is the sent list and index 1 the grabbed list, in line with the tab text
        // check in init.
        for (int i = 0; i< titles.size();i++){
            if (i%2==0){
                fragments.add(new SendredbaoFragment());
            }else {
                fragments.add(new ShouredbaoFragment());
            }
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),fragments,titles);
        mViewPager.setAdapter(adapter);
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs does not
        // rebuild either list.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // Must follow setAdapter. setupWithViewPager creates the tabs from the adapter's page
        // titles and keeps tab and page selection in step.
        xTablayout.setupWithViewPager(mViewPager);
    }
}
