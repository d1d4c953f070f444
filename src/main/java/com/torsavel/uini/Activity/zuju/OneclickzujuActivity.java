/*
 * Shows a tabbed list of party types, with one ZujuFragment page per type and shared time and sort
 * filters. init calls getType, which loads the types from the server. On success it fills list
 * (the tab titles) and mFragments (the pages) in step, always putting a "全部" entry with typeId "0"
 * first, and only then calls initMagicIndicator1 to attach the ViewPager adapter and the title
 * strip. The chip buttons and the sort dialog change partyEndTime or partySort and call filter on
 * the fragment currently shown. Once any filter has changed, filterChanged makes every later page switch
 * reapply the same filter to the newly selected page.
 */
package com.torsavel.uini.Activity.zuju;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Fragment.ZujuFragment;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CacheUtil;
import com.torsavel.uini.Util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Filter state lives here rather than in the fragments, so every tab is filtered with the same
 * partyEndTime and partySort values.
 */
public class OneclickzujuActivity extends BaseActivity {
    @BindView(R.id.autopinche)
    AutoLinearLayout autopinche;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.tomorrow)
    TextView tomorrow;
    @BindView(R.id.week)
    TextView weekend;
    @BindView(R.id.all_time)
    TextView all_time;
    @BindView(R.id.pinc)
    ImageView pinc;
    @BindView(R.id.closepinche)
    ImageView closepinche;
    @BindView(R.id.paixu)
    AutoLinearLayout paixu;
    @BindView(R.id.sendzuju)
    ImageView sendzuju;
    @BindView(R.id.searchzuju)
    AutoLinearLayout searchzuju;
    @BindView(R.id.text_paixu)
    TextView text_paixu;

    /**
     * Tab entries, each a map with "typeId" and "typeName". Index i here always matches page i in
     * mFragments, because getType appends to both lists together.
     */
    public List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    /**
     * Pages served by BrandAdapter; it returns these same instances, so calls made on an element
     * reach the page that is displayed.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private BrandAdapter adapter;
    /**
     * Time filter sent to ZujuFragment.filter: one of "allTime", "weekend", "tomorrow" or "today";
     * it starts as "allTime", the same value the fragments are created with.
     */
    private String partyEndTime = "allTime";
    /**
     * Sort key sent to filter: "distance", "newRelease" or "hotBrowse"; it starts as "distance" to
     * match the creation arguments.
     */
    private String partySort = "distance";
    /**
     * Stays false until the user changes a filter. Before then every page already uses the default
     * filter it was created with, so switching pages needs no refilter.
     */
    private boolean filterChanged = false;

    /**
     * The filter cases read mFragments at the current ViewPager position, and do nothing before
     * getType has filled mFragments.
     */
    @OnClick({R.id.week, R.id.myju, R.id.all_time, R.id.today,R.id.searchzuju,
            R.id.tomorrow, R.id.sendzuju, R.id.closepinche, R.id.paixu, R.id.autopinche,R.id.goback})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.goback:
                finish();
                break;
            // Each time chip uses the same pattern: its own background becomes radius_26_f6f7f9,
            // the other three get the unselected drawable, and the current page is refiltered
            // right away with the unchanged partySort.
            case R.id.week:
                all_time.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                today.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                weekend.setBackground(getResources().getDrawable(R.drawable.radius_26_f6f7f9));
                tomorrow.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                partyEndTime = "weekend";
                filterChanged = true;
                filterCurrent();

                break;
            case R.id.all_time:
                partyEndTime = "allTime";
                all_time.setBackground(getResources().getDrawable(R.drawable.radius_26_f6f7f9));
                today.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                weekend.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                tomorrow.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                filterChanged = true;
                filterCurrent();

                break;
            // Opens WebviewActivity on a URL built from MyApplication.pathh5, the isformal flag
            // and the stored "accessToken". It only proceeds when AppUtil.isFastClick() returns
            // true, and the same guard is used for the other navigation buttons.
            case R.id.myju:
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(this, WebviewActivity.class);
                    intent.putExtra("url", MyApplication.pathh5 + "/app/mygroup?isformal=" + MyApplication.isformal + "&token=" +
                            shared.getSharedPreference("accessToken", ""));
                    intent.putExtra("title", "我的局");
                    startActivity(intent);
                }
                break;
            case R.id.closepinche:
                autopinche.setVisibility(View.GONE);

                break;
            // Clears the cache first, then branches: without fine location permission it shows the
            // settings dialog; with it, a running SocketService is told to act through a
            // MsgEvent("7") on EventBus, and otherwise the "/kill/script" route is opened through
            // ARouter.
            case R.id.autopinche:

                CacheUtil.clearAllCache(this);
                if (ContextCompat.checkSelfPermission(this,
                        "android.permission.ACCESS_FINE_LOCATION")!= PackageManager.PERMISSION_GRANTED ) {


                    dialog_loction("1");

                } else {

                    // The service is looked up by its fully qualified class name as a string, so
                    // renaming or moving that class would make this always false.
                    boolean serviceRunning = isServiceRunning("com.torsavel.uini.Activity.kill.service.SocketService");
                    if (serviceRunning) {
                        EventBus.getDefault().post(new MsgEvent("7"));
                    } else {
                        ARouter.getInstance().build("/kill/script").navigation();
                    }
                }

                break;
            case R.id.sendzuju:
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(this, SendzujuActivity.class);
                    startActivity(intent);
                }
                break;

            // The current label is passed so the dialog can highlight the active sort option; the
            // label text is the only record the dialog gets of which option is active.
            case R.id.paixu:
                paixudialog(text_paixu.getText().toString());

                break;
            case R.id.tomorrow:
                partyEndTime = "tomorrow";
                all_time.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                today.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                weekend.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                tomorrow.setBackground(getResources().getDrawable(R.drawable.radius_26_f6f7f9));
                filterChanged = true;
                filterCurrent();

                break;
            case R.id.today:
                partyEndTime = "today";
                all_time.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                today.setBackground(getResources().getDrawable(R.drawable.radius_26_f6f7f9));
                weekend.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                tomorrow.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                filterChanged = true;
                filterCurrent();

                break;
            case R.id.searchzuju:
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(this, ZujuSearchActivity.class);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Builds a dialog from dialog_location. type "1" swaps the background to kaichequanxian, and
     * any other value keeps the layout's default. "text_hl" only closes it, while "setting" opens
     * this app's system settings page.
     */
    public void dialog_loction(final String type) {

        final Dialog dialog = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_location, null);
        final AutoRelativeLayout autorela =  view.findViewById(R.id.autorela);
        TextView text_hl =  view.findViewById(R.id.text_hl);

        TextView setting =  view.findViewById(R.id.setting);

        if (type.equals("1")) {
            autorela.setBackground(getResources().getDrawable(R.drawable.kaichequanxian));
        }
        dialog.setContentView(view);
        dialog.show();
        text_hl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick()) {
                    // The package name is written out in full here instead of read from the
                    // context, so the URI must be changed together with the application id.
                    Uri packageURI = Uri.parse("package:com.torsavel.uini");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    // Request code 4 is what an onActivityResult handler would see; the dialog is
                    // dismissed only after the settings screen has been launched, and only when
                    // the fast-click guard passes.
                    startActivityForResult(intent, 4);
                    dialog.dismiss();
                }

            }
        });
    }


    /**
     * Only starts the type request; the pager and the title strip are built later, in the success
     * callback.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        getType();
    }

    /**
     * Must run only after list and mFragments are filled, because both the pager adapter and the
     * navigator take their counts from them when they are attached.
     */
    private void initMagicIndicator1() {

        Glide.with(this).asGif().load(R.drawable.pingchebg).into(pinc);


        // Uses the support FragmentManager, so the pages are owned by this activity.
        adapter = new BrandAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);


        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, each title keeps its own width and the strip can scroll, instead
        // of splitting the screen width equally among tabs.
        commonNavigator.setAdjustMode(false);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads list, which is always the same size as mFragments, so tab index and page
                // index line up.
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                CommonPagerTitleView commonTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.zuju_top_layout, null);

                final TextView title_text = (TextView) customLayout.findViewById(R.id.title_text);
                final View vvff = (View) customLayout.findViewById(R.id.vvff);
                title_text.setText(list.get(index).get("typeName"));

                commonTitleView.setContentView(customLayout);
                // Tapping a title selects the page with the same index; the index is captured from
                // getTitleView's parameter.
                commonTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                // Selected titles are drawn at size 20 in #333333 with the vvff marker shown.
                // Deselected ones drop to 18 in #D4D3D9 with the marker hidden.
                commonTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        title_text.setTextColor(Color.parseColor("#333333"));
                        title_text.setTextSize(20);
                        vvff.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title_text.setTextSize(18);
                        title_text.setTextColor(Color.parseColor("#D4D3D9"));
                        vvff.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });

                return commonTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No separate sliding indicator is drawn; the selected state is shown only through
                // each title's own vvff view.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        // Marks tab 0 as selected at start, so the first title is styled before any scroll event
        // arrives.
        magicIndicator.onPageSelected(0);
        // Forwards the pager's scroll events to the indicator and reapplies the shared filter when
        // the page changes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // For example: the user taps "today" on tab 0, then swipes to tab 2, and tab 2
                // gets filter("today", "distance"). Before any filter is changed, the switch does
                // not call filter.
                if (filterChanged) {
                    filterCurrent();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_oneclickzuju;
    }

    // Refilters the page at the current ViewPager position, once getType has filled mFragments.
    private void filterCurrent() {
        if (!mFragments.isEmpty()) {
            ((ZujuFragment) mFragments.get(mViewPager.getCurrentItem())).filter(partyEndTime, partySort);
        }
    }


    /**
     * Fetches the party types and builds the tab data. The response code is checked as text;
     * String.valueOf turns a missing code into "null", which takes the toast branch. On failure
     * nothing happens, so the screen stays without tabs.
     */
    public void getType() {

        UserModel model = new UserModel();

        model.registerget(OneclickzujuActivity.this, null, MyApplication.path + "user-provider/api/user/partyType/getType", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject result = JSON.parseObject(data.toString());
                if (String.valueOf(result.getString("code")).equals("200")) {
                    JSONArray types = JSON.parseArray(result.getString("data"));
                    // The leading "全部" entry uses typeId "0" and gets a page of its own, so the
                    // tab list is never empty after a successful response.
                    HashMap<String, String> allEntry = new HashMap<String, String>();
                    allEntry.put("typeId", "0");
                    allEntry.put("typeName", "全部");
                    list.add(allEntry);
                    mFragments.add(ZujuFragment.inStance(OneclickzujuActivity.this, "0", "allTime", "distance"));
                    // With an empty data array only the "全部" tab exists; each server item adds one
                    // title entry and one page created with the default "allTime" and "distance"
                    // filters.
                    if (types.size() > 0) {
                        for (int j = 0; j < types.size(); j++) {
                            HashMap<String, String> entry = new HashMap<String, String>();
                            entry.put("typeId", types.getJSONObject(j).getString("typeId"));
                            entry.put("typeName", types.getJSONObject(j).getString("typeName"));
                            list.add(entry);

                            mFragments.add(ZujuFragment.inStance(OneclickzujuActivity.this, types.getJSONObject(j).getString("typeId"), "allTime", "distance"));

                        }

                    }
                    // Wiring is done only here, after both lists are complete, which is the order
                    // initMagicIndicator1 requires.
                    initMagicIndicator1();
                } else {

                    // Non-200 responses only show the server's "message"; list and mFragments
                    // remain empty.
                    CustomToast.INSTANCE.showToast(OneclickzujuActivity.this, result.getString("message"));

                }

            }

            @Override
            public void fail(HwMessage message) {

            }
        });

    }

    /**
     * Keeps a position-to-fragment map of the pages that currently exist, filled from
     * instantiateItem.
     */
    public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        // Sparse array to keep track of registered fragments in memory
        private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        public SmartFragmentStatePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Register the fragment when the item is instantiated
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        // Unregister when the item is inactive
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
        }

        // Returns the fragment for the position (if instantiated)
        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

    }

    /**
     * Pages come straight from mFragments instead of being created on demand, so getItem returns
     * the same instance for a given position every time.
     */
    public class BrandAdapter extends SmartFragmentStatePagerAdapter {

        public BrandAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE tells the pager to treat every page as changed, so a
            // notifyDataSetChanged call rebuilds all pages instead of keeping existing ones.
            return POSITION_NONE;
        }
    }

    /**
     * Shows the sort menu. The option whose label equals currentLabel is highlighted in #5EC8FD on #F6F7F9;
     * any text other than "综合排序" or "最近发布", including "热门浏览", highlights the third option.
     */
    public void paixudialog(final String currentLabel) {

        final Dialog dialog = new Dialog(this, R.style.Tipzuju);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_paixu, null);
         final TextView jlpx =  view.findViewById(R.id.jlpx);

        final TextView zjfb =  view.findViewById(R.id.zjfb);
         final TextView rmll =  view.findViewById(R.id.rmll);
        if (currentLabel.equals("综合排序")) {

            jlpx.setTextColor(Color.parseColor("#5EC8FD"));
            jlpx.setBackgroundColor(Color.parseColor("#F6F7F9"));
        } else if (currentLabel.equals("最近发布")) {

            zjfb.setTextColor(Color.parseColor("#5EC8FD"));
            zjfb.setBackgroundColor(Color.parseColor("#F6F7F9"));
        } else {
            rmll.setTextColor(Color.parseColor("#5EC8FD"));
            rmll.setBackgroundColor(Color.parseColor("#F6F7F9"));

        }


        // The window is set to full width with no padding and no dimmed background, and a tap
        // outside the dialog closes it.
        Window window = dialog.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0, 0, 0, 0);

        /* dialog 宽度全屏 */
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);

        lp.gravity = Gravity.TOP;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();


        // Each option sets partySort and the label that the next opening of this dialog uses to
        // choose its highlight. It then sets filterChanged so later page switches follow the new sort,
        // refilters the current page with the unchanged partyEndTime, and closes the dialog.
        jlpx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                partySort = "distance";
                text_paixu.setText("综合排序");
                filterChanged  = true;
                filterCurrent();
                dialog.dismiss();
            }
        });
        zjfb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                partySort = "newRelease";
                text_paixu.setText("最近发布");
                filterChanged  = true;
                filterCurrent();
                dialog.dismiss();
            }
        });
        rmll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                partySort = "hotBrowse";
                text_paixu.setText("热门浏览");
                filterChanged  = true;
                filterCurrent();
                dialog.dismiss();
            }
        });


    }

}
