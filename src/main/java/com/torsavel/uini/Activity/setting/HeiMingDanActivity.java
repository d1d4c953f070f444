/*
 * Shows the current user's blacklist in a vertical RecyclerView. init sets the title and the close
 * button, starts the list request and attaches a BlackAdapter to the shared list field. The
 * request callback turns each JSON entry into a BlackBean and replaces its nickname with a locally
 * stored one from BlackDao when one exists. It then appends the bean to list and tells the adapter
 * to redraw. A missing or empty data array hides the list and shows the empty-state layout
 * instead, and setNull offers that empty state to other callers.
 */
package com.torsavel.uini.Activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.setting.adapter.BlackAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.BlackBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：黑明单
 */
public class HeiMingDanActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.errorContainer)
    RelativeLayout rl_error;
    @BindView(R.id.title_close)
    ImageView iv_close;
    private BlackAdapter adapter;
    /**
     * The adapter is built over this same list instance, so rows appended in the callback appear
     * after notifyDataSetChanged without creating a new adapter.
     */
    private List<BlackBean> list=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.acitivty_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        tv_title.setText("黑名单");
        // The success handler calls adapter.notifyDataSetChanged, so adapter must already be
        // assigned when a response is delivered; it is assigned on the lines right after this
        // request is started.
        getData();
        adapter=new BlackAdapter(HeiMingDanActivity.this,list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void getData(){
        Map<String,String> map=new HashMap<>();
        UserModel userModel=new UserModel();
        String url= MyApplication.path+"user-provider/api/user/uini-user-black-list/my-black-list";
        userModel.registerget(this, null, url, new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                // Only a response code of "200" is handled; any other code leaves the list and
                // both views as they were.
                if(json.getString("code").equals("200")){
                    JSONArray jsonArray=json.getJSONArray("data");
                    // A null data array and an empty one both go to the empty-state branch.
                    if(jsonArray!=null&&jsonArray.size()>0){
                        for (int i=0;i<jsonArray.size();i++){
                            JSONObject entry=jsonArray.getJSONObject(i);
                            BlackBean bean=new BlackBean();
                            bean.setAvatar(entry.getString("avatar"));
                            bean.setBuildTime(entry.getString("buildTime"));
                            bean.setConcernFlag(entry.getInteger("concernFlag"));
                            bean.setStarImage(entry.getString("starImage"));
                            bean.setNickName(entry.getString("nickName"));
                            bean.setTargetUid(entry.getInteger("targetUid"));
                            bean.setUserStat(entry.getInteger("userStat"));
                            /*本地有修改的*/
                            BlackDao dao=BlackDao.getInstance(HeiMingDanActivity.this);
                            // The integer uid is turned into a string key for the local lookup. A
                            // non-empty stored name wins over the server's nickName, for example a
                            // name saved locally for uid 42 replaces the one in the response.
                            String name=dao.select(bean.getTargetUid()+"");
                            if(!name.isEmpty()){
                                bean.setNickName(name);
                            }
                            // Beans are appended and never cleared, so a second successful load
                            // would add its rows after the earlier ones.
                            list.add(bean);
                        }
                        rv.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }else{
                        rl_error.setVisibility(View.VISIBLE);
                        rv.setVisibility(View.GONE);
                        // Hands the response code, the two empty-state texts and the empty image
                        // to BaseActivity's showErrorLayout inside rl_error.
                        showErrorLayout(rl_error,null,json.getString("code"),"暂无数据","没有找到你想要的内容", R.drawable.iv_kong);
                        return;
                    }
                }
            }

            @Override
            public void fail(HwMessage e) {
                rv.setVisibility(View.GONE);
                rl_error.setVisibility(View.VISIBLE);
                showErrorLayout(rl_error,null,"-1","","", R.drawable.iv_http);
            }
        });
    }

    /**
     * Shows the empty state with a fixed code of "200" and no subtitle; unlike the empty branch in
     * getData, it leaves rv's visibility unchanged.
     */
    public void setNull() {
        rl_error.setVisibility(View.VISIBLE);
        showErrorLayout(rl_error,null,"200","暂无数据","", R.drawable.iv_kong);
    }
}
