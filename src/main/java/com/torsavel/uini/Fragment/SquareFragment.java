/*
 * Hosts the square screen: a tab strip over a two-page pager of following and recommended lists, a
 * notice badge, and buttons that open web pages or a publish action. init registers with EventBus,
 * pushes the top bar down, draws the badge from the host activity's count, builds the pager and
 * links tab changes to pages and underline views. NoticeRushEvent redraws the badge, and onDestroy
 * unregisters from EventBus. The host activity must be MainActivity, because the badge code and
 * the publish button cast to it.
 */
package com.torsavel.uini.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.square.adapter.ViewPagerAdapter;
import com.torsavel.uini.Adapter.FragmentAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.Event.NoticeRushEvent;
import com.torsavel.uini.Event.SetSpaceEvent;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareFragment extends BaseFragment {

    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindView(R.id.autorela)
    AutoRelativeLayout autorela;


    /**
     * Child pages, indexed to match the titles: 0 is FoucsListFragment and 1 is
     * SquareListFragment.
     */
    private List<Fragment> list = new ArrayList<>();
    private ViewPagerAdapter adapter;
    /**
     * Preferences file "uini". Its accessToken value is appended to the web page URLs, with ""
     * when it is absent.
     */
    public SharedPreferencesHelper shared; //缓存

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Must stay paired with the unregister in onDestroy. EventBus refuses a second register of
        // the same object.
        EventBus.getDefault().register(this);
        shared = new SharedPreferencesHelper(getContext(), "uini");
        AutoRelativeLayout.LayoutParams params= new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin equals getStatusBarHeight for the host activity. Width fills the
        // parent and height wraps the content.
        params.setMargins(0,getStatusBarHeight(getActivity()),0,0);
        autorela.setLayoutParams(params);
        initNotice();
        initViewPager();
        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tabs are matched by their text, not their index. "推荐" goes to page 1 with view2
                // shown, and any other tab goes to page 0 with view1 shown.
                if (tab.getText().toString().equals("推荐")) {
                    vp.setCurrentItem(1);
                    view2.setVisibility(View.VISIBLE);
                } else {
                    vp.setCurrentItem(0);
                    view1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                // Hides the underline view of the tab being left, mirroring the choice in
                // onTabSelected.
                if (tab.getText().toString().equals("推荐")) {

                    view2.setVisibility(View.GONE);
                } else {
                    view1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

    }

    @OnClick({R.id.iv_info, R.id.iv_search,R.id.send_square})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_info:
                //信息
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebviewActivity.class);
                    // The URL is pathh5 + "/app/messageList", with the isformal flag and the
                    // stored token as query parameters.
                    intent.putExtra("url", MyApplication.pathh5 + "/app/messageList?isformal=" + MyApplication.isformal + "&token=" + shared.getSharedPreference("accessToken", ""));
                    intent.putExtra("title", "广场消息");
                    startActivity(intent);
                }
                break;
            case R.id.iv_search:
                //搜索
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WebviewActivity.class);
                    intent.putExtra("url", MyApplication.pathh5 + "/app/search?isformal=" + MyApplication.isformal + "&token=" + shared.getSharedPreference("accessToken", ""));
                    intent.putExtra("title", "0");
                    startActivity(intent);
                }
                break;
            case R.id.send_square:
                //发布动态
                ((MainActivity)getActivity()).isAutore();
                break;

        }
    }

    private void initViewPager() {
        List<String> title = new ArrayList<>();
        title.add("关注");
        title.add("推荐");
        // Even indexes get the following list and odd indexes the recommended list, so the two
        // titles map to the two page types in order.
        for (int i = 0; i < title.size(); i++) {
            if (i % 2 == 0) {
                list.add(new FoucsListFragment());
            } else {
                list.add(new SquareListFragment());
            }
        }
        adapter = new ViewPagerAdapter(getChildFragmentManager(),list);
        vp.setAdapter(adapter);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), list, title);
        vp.setAdapter(fragmentAdapter);

        // A limit of 2 covers both pages, so switching tabs does not destroy and rebuild the other
        // list.
        vp.setOffscreenPageLimit(2);
        // Opens on page 1, the recommended tab. setupWithViewPager then builds the tabs from the
        // adapter's titles.
        vp.setCurrentItem(1);
        xTablayout.setupWithViewPager(vp);
    }

    //绑定通知角标
    public void initNotice() {
        // Badge rule traced: a count of 0 hides it, 150 shows "99+" on jiaobiao_1, and 5 shows "5"
        // on jiaobiao.
        if (((MainActivity) getActivity()).getInfoNumOne() == 0) {
            tv_tip.setVisibility(View.GONE);
        } else if (((MainActivity) getActivity()).getInfoNumOne() > 99) {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setBackground(getResources().getDrawable(R.drawable.jiaobiao_1));
            tv_tip.setText("99+");
        } else {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setBackground(getResources().getDrawable(R.drawable.jiaobiao));
            tv_tip.setText(((MainActivity) getActivity()).getInfoNumOne()  + "");
        }
    }


    /*
    消息数值监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //ThreadMode是执行的线程，有POSTING，MAIN，BACKGROUND，ASYNC几种模式
    public void onEvent(NoticeRushEvent event) {

        // Runs on the main thread, so it can redraw the badge from the host activity's current
        // count.
        initNotice();
    }

    /*
      间距高度监听
       */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetSpaceEvent event) {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("sys", "mf onResume");
        // Stores "4" in the shared static MyApplication.buildFrom whenever this screen resumes.
        MyApplication.buildFrom = "4";
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again after it was hidden writes the same "4" as onResume, because
        // onResume does not run for hide and show changes.
        if(!hidden){
            MyApplication.buildFrom = "4";
        }

    }
}
