/*
 * Lets the user choose interest labels. init asks for the current labels; once that returns, getList
 * fetches all labels grouped by category. initVp then builds one
 * InterestTagFragment page per category. The top flow layout shows selectList. Fragments change it
 * through addBean, cutBean and getNum, and tapping a top tag removes it and tells the matching
 * category page through setBean. Completing needs at least 5 labels; it posts their ids, then on
 * code "200" sends InfoRushEvent and finishes.
 */
package com.torsavel.uini.Activity.interest;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torsavel.uini.Activity.square.adapter.ViewPagerAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.InterBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.rong.imkit.picture.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class InterestTagActivity extends BaseActivity {
    @BindView(R.id.id_flowlayout)
    TagFlowLayout flow;
    @BindView(R.id.tl_2)
    SlidingTabLayout tab1;
    @BindView(R.id.vp)
    ViewPager vp;
    @OnClick({R.id.title_close, R.id.title_right})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.title_close:
                finish();
                break;
            case R.id.title_right:
                setData();
                break;
        }
    }
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.title_right)
    TextView tv_right;
    @BindView(R.id.scroll)
    ScrollView scrollView;
    /**
     * Posting defers the scroll to a later message, so it runs after the current tag tap and the
     * refresh it started. Called by the fragment after adding a label.
     */
    public void setbottom(){
        new Handler().post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }
    private void setData(){
        // With fewer than 5 labels the user gets a toast and no request is sent.
        if (selectList.size()<5){
            ToastUtils.s(this,"至少选择5项");
            return;
        }
        // Joins the ids with commas and no trailing comma, for example ids 3, 7 and 9 become
        // "3,7,9".
        String ids="";
        for (int i = 0; i < selectList.size(); i++) {
            if (i==selectList.size()-1){
                ids+=selectList.get(i).getLabelId();
            }else {
                ids+=selectList.get(i).getLabelId()+",";
            }
        }
        Map<String, String> map=new HashMap<>();
        map.put("ids",ids);
        new UserModel().registerpost(InterestTagActivity.this, map, MyApplication.path + "user-provider/api/user/center/updateUserLabel"
                ,new ViewCallback() {
                    @Override
                    public void success(Object t) {
                        JSONObject jb= JSON.parseObject(t.toString());
                        // code is compared as the string "200". Any other code shows the server's
                        // message and keeps the screen open.
                        if (jb.getString("code").equals("200")){
                            ToastUtils.s(InterestTagActivity.this, "修改成功");
                            EventBus.getDefault().post(new InfoRushEvent());
                            finish();
                        }else {
                            ToastUtils.s(InterestTagActivity.this, jb.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage hwMessage) {

                    }
                });
    }
    @BindView(R.id.title_name)
    TextView tv_title;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_interest_tag;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
       tv_title.setText("兴趣签");
        getData();
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("完成");
        // Wraps selectList itself, so the add, remove and notifyDataChanged calls elsewhere
        // refresh this flow. getData's callback uses adapter, so adapter must be set before that
        // response is handled.
        adapter=new TagAdapter<InterBean.LabelsBean>(selectList) {

            @Override
            public View getView(FlowLayout parent, int position, InterBean.LabelsBean s) {
                View view=LayoutInflater.from(InterestTagActivity.this).inflate(R.layout.tag_interest,null);
                TextView textView=view.findViewById(R.id.tv);
                GradientDrawable gradientDrawable=new GradientDrawable();
                textView.setText(s.getLabelName());
                // Color.parseColor throws IllegalArgumentException on a label color it cannot
                // parse. The corner radius is 54 px.
                gradientDrawable.setColor(Color.parseColor(s.getLabelColor()));
                gradientDrawable.setCornerRadius(54);
                view.setBackground(gradientDrawable);
                return view;
            }
        };
        flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The bean is kept before removal so its category can be found. If no category
                // name matches, index stays 0 and the first page is told.
                InterBean.LabelsBean bean=selectList.get(position);
                selectList.remove(position);
                adapter.notifyDataChanged();
                int index=0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCategoryName().equals(bean.getCategoryName())){
                        index=i;
                        break;
                    }
                }
                if (index<fragments.size()){
                    ((InterestTagFragment) fragments.get(index)).setBean(bean);
                }
               tv_num.setText(selectList.size()+"/50");
                // The counter always reads as selected/50, for example "12/50".
                return false;
            }
        });
        flow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
        flow.setAdapter(adapter);
    }
    /**
     * The selected labels, shared with every category page and shown in the top flow.
     */
    private List<InterBean.LabelsBean> selectList=new ArrayList<>();
    /**
     * Categories in server order. fragments and titleList are built in the same order, so the
     * index found in onTagClick also picks the right fragment.
     */
    private List<InterBean> list=new ArrayList<>();
    private List<Fragment> fragments=new ArrayList<>();
    private List<String> titleList=new ArrayList<>();
    private ViewPagerAdapter vpadapter;
    private TagAdapter adapter;
private void initVp(){
    for (int i = 0; i < list.size(); i++) {
        List<InterBean.LabelsBean> tags=list.get(i).getLabels();
        // contains relies on LabelsBean.equals to match a label from myLabels against one from
        // getAllLabels.
        for (int j=0;j<tags.size();j++){//初始化是否被选中
            if (selectList.contains(tags.get(j))){
                tags.get(j).setSelect(true);
            }else {
                tags.get(j).setSelect(false);
            }
        }
        fragments.add(InterestTagFragment.newInstance(tags));
        titleList.add(list.get(i).getCategoryName());
    }
    vpadapter=new ViewPagerAdapter(getSupportFragmentManager(),fragments);
    vp.setAdapter(vpadapter);
    tab1.setViewPager(vp,titleList.toArray(new String[titleList.size()]));
    tab1.setOnTabSelectListener(new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
          vp.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    });
    // Keeping every page alive means the fragment reached through setBean always has its adapter
    // and list already built.
    vp.setOffscreenPageLimit(list.size());
}
    public void getData() {
        new UserModel().registerpost(this, null,
                MyApplication.path + "user-provider/api/user/center/myLabels", new ViewCallback() {
                    @Override
                    public void success(Object t) {
                        JSONObject jb= JSON.parseObject(t.toString());
                        if (jb.getString("code").equals("200")){
                            JSONArray jsonArray=jb.getJSONArray("data");
                            if (jsonArray!=null&&jsonArray.size()>0){
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    InterBean.LabelsBean bean = jsonArray.getObject(i, InterBean.LabelsBean.class);
                                    selectList.add(bean);
                                }
                                // The counter and adapter refresh before getList starts, so the
                                // top row appears before the categories arrive.
                                adapter.notifyDataChanged();
                                tv_num.setText(selectList.size()+"/50");
                            }
                            getList();
                        }
                    }

                    @Override
                    public void fail(HwMessage hwMessage) {

                    }
                });
    }
    public void getList(){
        new UserModel().registerpost(this, null,
                MyApplication.path + "user-provider/api/user/center/getAllLabels", new ViewCallback() {
                    @Override
                    public void success(Object t) {
                        JSONObject jb= JSON.parseObject(t.toString());
                        if (jb.getString("code").equals("200")){
                            JSONArray jsonArray=jb.getJSONArray("data");
                            if (jsonArray!=null&&jsonArray.size()>0){
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    InterBean bean = jsonArray.getObject(i, InterBean.class);
                                    list.add(bean);
                                }
                                initVp();
                            }
                        }
                    }

                    @Override
                    public void fail(HwMessage hwMessage) {

                    }
                });
    }
    /**
     * Called by a category page after its 50-label check; this method itself does not enforce the
     * cap.
     */
    public void addBean(InterBean.LabelsBean bean){
        selectList.add(bean);
        tv_num.setText(selectList.size()+"/50");
        adapter.notifyDataChanged();
    }

    public void cutBean(InterBean.LabelsBean bean){
        // remove(Object) uses equals and removes only the first matching label.
        selectList.remove(bean);
        tv_num.setText(selectList.size()+"/50");
        adapter.notifyDataChanged();
    }

    /**
     * Read by the fragments to enforce the limit of 50.
     */
    public int getNum() {
        return selectList.size();
    }
}
