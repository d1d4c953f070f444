/*
 * Lists the user's membership purchase history with pull-to-refresh and load-more paging. page
 * holds the number sent as pageNum: refresh resets it to 1 and load-more increments it before each
 * getData call. getData replaces the list on page 1 and appends otherwise, and it stops further
 * loading when a page brings fewer than ten rows. It shows the empty or error layout only for page
 * 1, and when a later page is empty or fails it steps page back so the next load-more asks for the
 * same page again.
 */
package com.torsavel.uini.Activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torsavel.uini.Activity.myaccount.adapter.VipHistoryAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.VipHisBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipHistoryActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.errorContainer)
    RelativeLayout rl_error;
    private VipHistoryAdapter adapter;
    /**
     * The adapter is built on this same list, so changes here show after notifyDataSetChanged.
     */
    private List<VipHisBean> list = new ArrayList<>();
    /**
     * 1-based number of the page last requested.
     */
    private  int page=1;
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.title_close)
    ImageView iv_close;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_vip;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("开通记录");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        adapter=new VipHistoryAdapter(this,list);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Loads page 1 once at start; the listeners below handle later loads.
        getData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
    }
    private void getData(){
        Map<String,Object>params=new HashMap<>();
        params.put("pageNum",page);
        UserModel model=new UserModel();
        model.registerget(this, params, MyApplication.path + "user-provider/api/member/recharge/list", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsObj = JSON.parseObject(o.toString());
                // Runs before the code check, so a page-1 reply with a non-200 code still clears
                // the list and ends the refresh spinner.
                if(page==1){
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
                if (jsObj.getString("code").equals("200")) {
                    JSONArray array = jsObj.getJSONArray("rows");
                    if (array != null && array.size() > 0) {
                        List<VipHisBean> rows=new ArrayList<>();
                        for (int a = 0; a < array.size(); a++) {
                            VipHisBean bean = array.getObject(a, VipHisBean.class);
                            rows.add(bean);
                        }
                        list.addAll(rows);
                        adapter.notifyDataSetChanged();
                        rl_error.setVisibility(View.GONE);
                        // Fewer than ten rows is taken as the last page; for example, a page of 7
                        // rows is appended and further load-more is turned off.
                        if(rows.size()<10){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }else{
                       if(page==1) {
                           rl_error.setVisibility(View.VISIBLE);
                           // Only an empty first page shows the empty-history layout.
                           showErrorLayout(rl_error, null, jsObj.getString("code"), "没有会员开通记录", "没有找到你想要的内容", R.drawable.iv_kong_vip);
                       }else{
                           // Undoes the increment from onLoadMore so page names the last page that
                           // had rows; for example, if page 3 comes back empty, page returns to 2.
                           page--;
                           refreshLayout.finishLoadMoreWithNoMoreData();
                       }
                    }
                } else if (page == 1) {
                    rl_error.setVisibility(View.VISIBLE);
                    showErrorLayout(rl_error, null, jsObj.getString("code"), jsObj.getString("message"), "", R.drawable.iv_kong_vip);
                } else {
                    page--;
                }
            }

            @Override
            public void fail(HwMessage error) {
                // A failed first page shows the error code and message; a failed later page steps
                // page back and ends load-more as unsuccessful, so the user can load it again.
                if(page==1) {
                    rl_error.setVisibility(View.VISIBLE);
                    showErrorLayout(rl_error, null, error.code + "", error.result, "", R.drawable.iv_kong_vip);
                    refreshLayout.finishRefresh(false);
                }else{
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }
}
