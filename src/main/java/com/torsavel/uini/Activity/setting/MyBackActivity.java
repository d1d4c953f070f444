/*
 * Lists the user's feedback entries page by page from the server, with pull-to-refresh and
 * load-more. page is shared state: refresh resets it to 1 and load-more increments it before
 * calling getData, which sends it with a fixed page size of 10. The response callback clears the
 * list on page 1 and appends new rows. It then tells the refresh layout that loading ended or that
 * no more data exists. An empty first page shows the error layout instead.
 */
package com.torsavel.uini.Activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torsavel.uini.Activity.setting.adapter.BackAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.BackBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBackActivity extends BaseActivity {
    @BindView(R.id.title_close)
    ImageView iv_close;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.errorContainer)
    RelativeLayout rl_error;
    private BackAdapter adapter;
    /**
     * 1-based page number sent as pageNum. Only the refresh and load-more listeners change it, and
     * it is rolled back when a later page comes back empty or its request fails.
     */
    private int page = 1;
    private List<BackBean> list = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("我的反馈");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new BackAdapter(this,list);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        // The first load runs after the adapter is attached, so the callback can notify it.
        getData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
    }

    private void getData(){
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum",page);
        // This size and the check against 10 below must match: a page shorter than that is taken
        // as the last one.
        params.put("pageSize",10);
        new UserModel().getInfo(this, params, MyApplication.path + "user-provider/api/user/getFeedBack", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject object = JSON.parseObject(o.toString());
                // The choice is made from page at response time. For example, a refresh sets page
                // to 1, so its response clears the old rows before the new ones are appended and
                // ends the refresh spinner rather than the load-more one.
                if(page==1){
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
                // With any code other than 200 nothing more is changed, though the spinner has
                // already been finished and a first page cleared above.
                if (object.getString("code").equals("200")) {
                    JSONArray array = object.getJSONArray("rows");
                    if (array!=null&&array.size() > 0) {
                        List<BackBean> pageRows = new ArrayList<>();
                        for(int i = 0;i<array.size();i++){
                            BackBean bean = array.getObject(i, BackBean.class);
                            pageRows.add(bean);
                        }
                        list.addAll(pageRows);
                        adapter.notifyDataSetChanged();
                        rl_error.setVisibility(View.GONE);
                        // For example, 10 rows on page 2 leave load-more enabled for page 3, while
                        // 7 rows mark the end.
                        if(pageRows.size()<10){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }else {
                        // An empty first page shows the empty-state layout with the response code.
                        // An empty later page undoes the increment, so the next load-more asks for
                        // the same page again, and it marks no more data.
                        if(page==1){
                            rl_error.setVisibility(View.VISIBLE);
                            showErrorLayout(rl_error,null,object.getString("code"),"暂无数据","没有找到你想要的内容",R.drawable.iv_kong);
                        }else {
                            page--;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    }
                }
            }

            // Failures end the spinner and undo a load-more increment; the list is left as it is.
            @Override
            public void fail(HwMessage message) {
                if(page==1){
                    refreshLayout.finishRefresh(false);
                }else {
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }


}
