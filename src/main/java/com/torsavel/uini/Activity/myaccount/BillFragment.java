/*
 * Shows a paged list of coin bill records for one bill type, with pull-to-refresh and load-more.
 * The type comes from the arguments set by newInstance, and init wires up the list and sends the
 * first request. The page field is shared by the listeners and the response callback. Refresh
 * resets it to 1 and load-more advances it before requesting. The callback then reads it to decide
 * whether to replace or append, and rolls it back when a later page is empty or fails.
 */
package com.torsavel.uini.Activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.torsavel.uini.Activity.myaccount.adapter.BillAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.BiHisBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.errorContainer)
    RelativeLayout rl_error;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BillAdapter adapter;
    /**
     * Read from the arguments in init and sent unchanged with every request.
     */
    private int type;
    /**
     * Shared with BillAdapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<BiHisBean> list=new ArrayList<>();
    /**
     * Page numbers start at 1, and 1 is the value that makes a response clear the list.
     */
    private int page=1;

    /**
     * Create the fragment through this factory, because init reads "type" from getArguments() and
     * needs the bundle to exist.
     */
    public static BillFragment newInstance(int type){
        BillFragment fragment=new BillFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        type=getArguments().getInt("type");

        adapter=new BillAdapter(getContext(),list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);


        // The first load runs while page is still 1, so its response clears the list and fills it.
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
                // The page is advanced before the request; an empty or failed response decrements
                // it, so the next load-more asks for the same page again.
                page++;
                getData();
            }
        });
    }

    private void getData(){
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("pageNum",page);
        hashMap.put("type",type);
        UserModel userModel = new UserModel();
        userModel.registerget(getContext(), hashMap, MyApplication.path + "trade-provider/api/user/coin/coinBill", new ViewCallback() {
            @Override
            public void success(Object response) {
                JSONObject res = JSON.parseObject(response.toString());
                // Clearing only on page 1 makes a refresh replace the list, while later pages
                // append to it.
                if(page==1){
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
                // A code other than "200" leaves the list and the error layout unchanged; only the
                // indicator finished above reacts.
                if (res.getString("code").equals("200")) {
                    JSONArray jsonArray = res.getJSONObject("data").getJSONArray("records");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        List<BiHisBean> beans=new ArrayList<>();
                        for(int i=0;i<jsonArray.size();i++){
                            beans.add(jsonArray.getObject(i,BiHisBean.class));
                        }
                        list.addAll(beans);
                        rl_error.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        // A page with fewer than 10 rows is treated as the last; for example, 7
                        // records on page 3 turns off further load-more.
                        if(beans.size()<10){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }else{
                        // An empty first page shows the empty-state layout, and the list has
                        // already been cleared above.
                        if (page == 1) {
                            rl_error.setVisibility(View.VISIBLE);
                            showErrorLayout(rl_error, null, res.getString("code"), "暂无数据", "没有找到你想要的内容", R.drawable.iv_kong);
                        }else{//如果显示请求成功数据为空。那么久停留到上一页
                            page--;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

            }

            @Override
            public void fail(HwMessage response) {
                // When the first page fails, the same empty-state layout is shown with the failure
                // code passed in.
                if (page == 1) {
                    rl_error.setVisibility(View.VISIBLE);
                    showErrorLayout(rl_error, null, response.code + "", "暂无数据", "没有找到你想要的内容", R.drawable.iv_kong);
                    refreshLayout.finishRefresh(false);
                }else{//请求失败时停留在上一页
                    page--;
                    // Passing false finishes the load-more as unsuccessful rather than as a normal
                    // completion.
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_list;
    }
}
