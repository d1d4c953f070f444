/*
 * Drives the CP home tab. It fetches the user's couple-card info, keeps the raw data JSON in
 * jsondata, and uses its ifHide and aliStatus fields to choose the prompt banner text, the
 * review-status label and the avatar. getMyCoupleInfo runs on every onResume and whenever the
 * fragment is shown again, so the banner always reflects the latest status. Only on its first
 * success, guarded by istrue, does it build the two-tab pager of recommend and nearby pages keyed
 * by nowLiveCode. Click handlers re-read jsondata to pick which card screen to open. When no data
 * has arrived yet, the card tap calls getMyCoupleInfo1 instead, which hits the same endpoint and
 * navigates straight away.
 */
package com.torsavel.uini.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.realcp.Mycard1Activity;
import com.torsavel.uini.Activity.realcp.MycpcardActivity;
import com.torsavel.uini.Activity.realcp.TjszActivity;
import com.torsavel.uini.Adapter.FragmentAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeCPFragment extends BaseFragment {
    /**
     * Tapping this container starts the card flow handled in onClick.
     */
    @BindView(R.id.auto_cpcard)//我的CP卡
            AutoRelativeLayout auto_cpcard;
    @BindView(R.id.img_tjsz)
    ImageView img_tjsz;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    /**
     * view1 and view2 are markers tied to the first and second tab; onTabSelected shows the chosen
     * tab's marker and onTabUnselected hides the one being left.
     */
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.autorela)
    AutoRelativeLayout autorela;
    @BindView(R.id.alistatus)
    TextView alistatus;
    /**
     * Prompt banner; getMyCoupleInfo sets its visibility and the three texts inside it.
     */
    @BindView(R.id.autorelave)
    AutoRelativeLayout autorelave;
    @BindView(R.id.text_wctxzl)
    TextView text_wctxzl;
    @BindView(R.id.text_ds)
    TextView text_ds;
    @BindView(R.id.text_edit)
    TextView text_edit;
    @BindView(R.id.list_cp)
    ListView list_cp;

    @BindView(R.id.img_head)
    CircleImageView img_head;

    SharedPreferencesHelper shared;

    /**
     * Unparsed data object from the last successful info response, with "" meaning nothing fetched
     * yet. Every click branch checks it before parsing, and it is also passed on unchanged as the
     * "data" intent extra.
     */
    private String jsondata = "";

    /**
     * Filled only by initViewPager. Because of the istrue guard, later refreshes never append
     * duplicate pages.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Set to true on the first successful info response, so the pager and the tab listener are
     * wired at most once per fragment instance.
     */
    private boolean istrue = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homecp;
    }

    @Override
    protected void init(android.os.Bundle savedInstanceState) {
        // Preferences helper opened under the name "uini" once the views are bound.
        shared = new SharedPreferencesHelper(getActivity(), "uini");
    }

    /**
     * Handles the card container, the recommend-settings icon and the banner button. The card and
     * banner paths branch on aliStatus read from jsondata, while the settings icon always opens
     * TjszActivity.
     */
    @OnClick({R.id.auto_cpcard, R.id.img_tjsz, R.id.text_edit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_cpcard://我的CP卡
                // The fast-click check gates only the card tap; the settings icon and the banner
                // button open screens on every tap.
                if (AppUtil.isFastClick()) {
                    if (!jsondata.equals("")) {
                        JSONObject obj = JSON.parseObject(jsondata);
                        // Example: aliStatus "4" opens Mycard1Activity, and "1" only shows the
                        // under-review toast. "3" opens MycpcardActivity with type "1", and any
                        // other value such as "2" or "0" opens it with type "0".
                        if (obj.getString("aliStatus").equals("4")) {//提示填写资料
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), Mycard1Activity.class);
                            intent.putExtra("data", jsondata);
                            startActivity(intent);
                        } else if (obj.getString("aliStatus").equals("1")) {
                            CustomToast.INSTANCE.showToast(getActivity(), "资料审核中");
                        } else if (obj.getString("aliStatus").equals("3")) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MycpcardActivity.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("data", jsondata);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MycpcardActivity.class);
                            intent.putExtra("data", jsondata);
                            intent.putExtra("type", "0");
                            startActivity(intent);
                        }
                    } else {//尚无资料数据，先请求再跳转
                        // No data yet, so this fetches it first; getMyCoupleInfo1 starts the
                        // screen itself once the response arrives.
                        getMyCoupleInfo1();
                    }
                }
                break;
            case R.id.img_tjsz://推荐设置
                Intent intent = new Intent();
                intent.setClass(getActivity(), TjszActivity.class);
                startActivity(intent);
                break;
            case R.id.text_edit://去装扮CP卡、完成资料填写
                // The branch follows the label that getMyCoupleInfo last wrote. "去修改" is set when
                // the card is hidden, and "去填写" when the banner shows for statuses "4", "3" or
                // "1".
                if (text_edit.getText().toString().equals("去修改")) {//去重新填写
                    // When jsondata is still empty, both banner branches do nothing at all.
                    if (!jsondata.equals("")) {
                        JSONObject obj = JSON.parseObject(jsondata);
                        // In edit mode every status except "1" leads to MycpcardActivity with type
                        // "0".
                        if (obj.getString("aliStatus").equals("1")) {
                            CustomToast.INSTANCE.showToast(getActivity(), "资料审核中");
                        } else {
                            Intent intent1 = new Intent();
                            intent1.setClass(getActivity(), MycpcardActivity.class);
                            intent1.putExtra("data", jsondata);
                            intent1.putExtra("type", "0");
                            startActivity(intent1);
                        }
                    }

                } else {//去填写
                    if (!jsondata.equals("")) {
                        JSONObject obj = JSON.parseObject(jsondata);
                        // In fill mode "3" opens MycpcardActivity with type "1", and "1" shows the
                        // toast. Every other status, for example "4", opens Mycard1Activity.
                        if (obj.getString("aliStatus").equals("3")) {
                            Intent intent2 = new Intent();
                            intent2.setClass(getActivity(), MycpcardActivity.class);
                            intent2.putExtra("data", jsondata);
                            intent2.putExtra("type", "1");
                            startActivity(intent2);
                        } else if (obj.getString("aliStatus").equals("1")) {
                            CustomToast.INSTANCE.showToast(getActivity(), "资料审核中");
                        } else {
                            Intent intent2 = new Intent();
                            intent2.setClass(getActivity(), Mycard1Activity.class);
                            intent2.putExtra("data", jsondata);
                            startActivity(intent2);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends a GET with an empty parameter map. On code "200" it refreshes jsondata, the banner,
     * the status label and the avatar, and on the first success it also sets up the tabs.
     */
    public void getMyCoupleInfo() {
        HashMap map = new HashMap<>();
        new UserModel().registerget(getActivity(), map, MyApplication.path + "user-provider/api/uini/real/couple/getMyCoupleInfo",
                new ViewCallback() {
                    @Override
                    public void success(Object o) {
                        JSONObject obj = JSON.parseObject(o.toString());
                        if (obj.getString("code").equals("200")) {
                            JSONObject coupleInfo = JSON.parseObject(obj.getString("data"));
                            // Kept as the raw string rather than the parsed object, so click
                            // handlers can reparse it and forward it as an intent extra.
                            jsondata = obj.getString("data");
                            // ifHide "1" wins over aliStatus for the banner: a hidden card always
                            // shows the banner in edit mode, whatever its review status.
                            if (coupleInfo.getString("ifHide").equals("1")) {//隐藏
                                autorelave.setVisibility(View.VISIBLE);
                                text_wctxzl.setText("取消CP卡隐藏，");
                                text_ds.setText("立即组成新CP");
                                text_edit.setText("去修改");
                            } else {//未隐藏
                                // A visible card shows the banner only for statuses "4", "3" and
                                // "1". For example, aliStatus "2" with ifHide "0" hides the
                                // banner.
                                if (coupleInfo.getString("aliStatus").equals("4") || coupleInfo.getString("aliStatus").equals("3")
                                        || coupleInfo.getString("aliStatus").equals("1")) {
                                    autorelave.setVisibility(View.VISIBLE);
                                    text_wctxzl.setText("完成资料填写，");
                                    text_ds.setText("搭讪心仪的Ta");
                                    text_edit.setText("去填写");
                                } else {
                                    autorelave.setVisibility(View.GONE);
                                }
                            }
                            // Only status "4" hides the label and leaves img_head as it was. "1",
                            // "2" and "0" each get their own text and colour, and any other value
                            // falls to the last branch.
                            if (coupleInfo.getString("aliStatus").equals("4")) {//未填写资料
                                alistatus.setVisibility(View.GONE);
                            } else if (coupleInfo.getString("aliStatus").equals("1")) {//审核中
                                alistatus.setVisibility(View.VISIBLE);
                                alistatus.setText("资料审核中");
                                alistatus.setTextColor(Color.parseColor("#EB960D"));
                                // myPicUrl is another nested JSON string; its picUrl field is
                                // loaded into the round head view, centre-cropped.
                                JSONObject myPic = JSON.parseObject(coupleInfo.getString("myPicUrl"));
                                Glide.with(getActivity())
                                        .load(myPic.getString("picUrl"))
                                        .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                        .into(img_head);
                            } else if (coupleInfo.getString("aliStatus").equals("2")) {//审核通过
                                alistatus.setVisibility(View.VISIBLE);
                                alistatus.setText("资料审核通过");
                                alistatus.setTextColor(Color.parseColor("#09BB07"));
                                JSONObject myPic = JSON.parseObject(coupleInfo.getString("myPicUrl"));
                                Glide.with(getActivity())
                                        .load(myPic.getString("picUrl"))
                                        .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                        .into(img_head);
                            } else if (coupleInfo.getString("aliStatus").equals("0"))  {//未审核
                                alistatus.setVisibility(View.VISIBLE);
                                alistatus.setText("资料未审核");
                                alistatus.setTextColor(Color.parseColor("#FE4C3D"));
                                JSONObject myPic = JSON.parseObject(coupleInfo.getString("myPicUrl"));
                                Glide.with(getActivity())
                                        .load(myPic.getString("picUrl"))
                                        .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                        .into(img_head);
                            } else{
                                alistatus.setVisibility(View.VISIBLE);
                                alistatus.setText("资料未审核通过");
                                alistatus.setTextColor(Color.parseColor("#FE4C3D"));
                                JSONObject myPic = JSON.parseObject(coupleInfo.getString("myPicUrl"));
                                Glide.with(getActivity())
                                        .load(myPic.getString("picUrl"))
                                        .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                        .into(img_head);
                            }
                            // Later refreshes skip this block, so the pages keep the nowLiveCode
                            // from the first response even if the server returns a different one
                            // afterwards.
                            if (!istrue) {
                                istrue = true;
                                initViewPager(coupleInfo.getString("nowLiveCode"));
                                xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(XTabLayout.Tab tab) {
                                        // The tab is matched by its title text, and the titles
                                        // come from tabNameList in initViewPager, so renaming a
                                        // tab means changing both places. "附近" maps to page 1 and
                                        // any other title to page 0.
                                        if (tab.getText().toString().equals("附近")) {
                                            mViewPager.setCurrentItem(1);
                                            view2.setVisibility(View.VISIBLE);
                                        } else {
                                            mViewPager.setCurrentItem(0);
                                            view1.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onTabUnselected(XTabLayout.Tab tab) {
                                        if (tab.getText().toString().equals("附近")) {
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
                        } else {
                            // A non-200 code shows the server's message and leaves jsondata and
                            // the views unchanged.
                            CustomToast.INSTANCE.showToast(getActivity(), obj.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage message) {
                        // Transport failures show the result text carried by HwMessage.
                        CustomToast.INSTANCE.showToast(getActivity(), message.result);
                    }
                });
    }

    /**
     * Hits the same endpoint as getMyCoupleInfo, but only stores jsondata and navigates, without
     * touching the banner, label or tabs. Example: "4" opens Mycard1Activity, and "1" does nothing
     * and shows no toast. "3" opens MycpcardActivity with type "1", and any other value such as
     * "0" or "2" opens it with type "0".
     */
    public void getMyCoupleInfo1() {
        HashMap map = new HashMap<>();
        new UserModel().registerget(getActivity(), map, MyApplication.path + "user-provider/api/uini/real/couple/getMyCoupleInfo",
                new ViewCallback() {
                    @Override
                    public void success(Object o) {
                        JSONObject obj = JSON.parseObject(o.toString());
                        if (obj.getString("code").equals("200")) {
                            JSONObject coupleInfo = JSON.parseObject(obj.getString("data"));
                            jsondata = obj.getString("data");

                            if (coupleInfo.getString("aliStatus").equals("4")) {//提示填写资料
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), Mycard1Activity.class);
                                intent.putExtra("data", obj.getString("data"));
                                startActivity(intent);
                            } else if (coupleInfo.getString("aliStatus").equals("1")) {
                                // 审核中，不跳转
                            } else if (coupleInfo.getString("aliStatus").equals("3")) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), MycpcardActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("data", obj.getString("data"));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), MycpcardActivity.class);
                                intent.putExtra("type", "0");
                                intent.putExtra("data", obj.getString("data"));
                                startActivity(intent);
                            }
                        } else {
                            CustomToast.INSTANCE.showToast(getActivity(), obj.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage message) {
                        CustomToast.INSTANCE.showToast(getActivity(), message.result);
                    }
                });
    }

    /**
     * Builds one page per tab name: even indexes get a RecommendCpFragment and odd ones a
     * NearbyCpFragment, so "推荐" sits at page 0 and "附近" at page 1. Both pages receive the same
     * nowLiveCode.
     */
    private void initViewPager(String nowLiveCode) {
        List<String> tabNameList = new ArrayList<>();
        tabNameList.add("推荐");
        tabNameList.add("附近");

        for (int i = 0; i < tabNameList.size(); i++) {
            if (i % 2 == 0) {
                RecommendCpFragment recommendCpFragment = new RecommendCpFragment(nowLiveCode);
                fragments.add(recommendCpFragment);
            } else {
                NearbyCpFragment nearbyFragment = new NearbyCpFragment(nowLiveCode);
                fragments.add(nearbyFragment);
            }
        }

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabNameList);
        mViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both alive, so switching tabs does not recreate
        // them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // Runs after setAdapter, so the tab strip takes its tabs from the adapter built with
        // tabNameList.
        xTablayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the card info every time the fragment resumes, which also covers returning
        // from the card screens opened above.
        getMyCoupleInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible again after being hidden; hiding it
        // sends no request.
        if (!hidden) {
            getMyCoupleInfo();
        }
    }
}
