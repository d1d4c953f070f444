/*
 * Shows the current user's sent red-envelope records as a paged list of ten per page. Pulling down
 * restarts at page 1, and auto load-more steps to the next page. pageNum is the cursor shared by
 * the handlers and the response code: the handlers set it before calling getsendpage, and the
 * response reads it to decide whether to replace or append rows and whether to show the
 * empty-state layout. Tapping a row opens FaredbaoActivity with that record's redEnvelopeId.
 */
package com.torsavel.uini.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.redenvelopes.FaredbaoActivity;
import com.torsavel.uini.Adapter.SendredbaoAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送的红包
 */
public class SendredbaoFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ptr_customer)
    PtrClassicFrameLayout ptr_customer;
    @BindView(R.id.loadcustomer)
    LoadMoreListViewContainer loadcustomer;
    @BindView(R.id.errorContainer)
    AutoRelativeLayout rl_error;

    /**
     * 1-based number of the most recently requested page. A refresh sets it to 1, and each
     * load-more increments it before the request.
     */
    private int pageNum = 1;
    private SendredbaoAdapter adapter;
    /**
     * Rows from every loaded page in arrival order, shown by SendredbaoAdapter and indexed by the
     * item click.
     */
    private List<HashMap<String, String>> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sendredbao;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The first page is requested here while pageNum is still 1.
        getsendpage();
        ptr_customer.setLoadingMinTime(-1);
        ptr_customer.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr_customer.setResistance(2.7f);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ptr_customer.setLastUpdateTimeKey(dateFormat.format(new Date()));
        ptr_customer.setPtrHandler(new PtrHandler() {//设置下拉刷新的操作
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reports an empty result only when no rows are loaded, with hasMore true, so
                // load-more is ready again after the refresh.
                loadcustomer.loadMoreFinish(list.isEmpty(), true);
                // Resetting to 1 makes the response handler clear list before it adds the fresh
                // first page.
                pageNum = 1;
                getsendpage();
            }
        });
        ptr_customer.setEnabledNextPtrAtOnce(true);
        integralUseDefaultHeader(ptr_customer, loadcustomer);
        loadcustomer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Incremented before the request. For example, after two loaded pages this asks
                // for page 3, which is rows 21 to 30.
                pageNum++;
                getsendpage();
            }
        });
        loadcustomer.setAutoLoadMore(true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), FaredbaoActivity.class);
                intent.putExtra("redId",list.get(position).get("redEnvelopeId"));
                startActivity(intent);
            }
        });
    }

    //用户的发红包记录
    public void getsendpage() {
        // pageNum is sent as a number and pageSize as the string "10". The response carries its
        // records under "rows", not "data".
        Map parms = new HashMap<>();
        final int requestPage = pageNum;
        parms.put("pageNum", requestPage);
        parms.put("pageSize", "10");
        UserModel userModel = new UserModel();
        userModel.registerget(getActivity(), parms, MyApplication.path + "user-provider/api/user/uini-red-envelope/get-send-page", new ViewCallback() {
            @Override
            public void success(Object response) {
                // A reply for a page that is no longer the current one (a refresh came first) is
                // dropped.
                if (requestPage != pageNum) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response.toString());
                // String.valueOf turns a missing code into the text "null", so the comparison
                // below sees a non-200 code instead of failing on null.
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONArray jsonarray = JSON.parseArray(jsonObject.getString("rows"));
                    // Only page 1 replaces existing rows, and later pages append to them.
                    if (pageNum == 1) {
                        list.clear();
                    }
                    if (jsonarray.size() > 0) {//有数据
                        rl_error.setVisibility(View.GONE);
                        for (int i = 0; i < jsonarray.size(); i++) {
                            final HashMap<String, String> map = new HashMap<String, String>();
                            map.put("redEnvelopeId", jsonarray.getJSONObject(i).getString("redEnvelopeId"));
                            map.put("costMoney", jsonarray.getJSONObject(i).getString("costMoney"));
                            map.put("totalUiniCoin", jsonarray.getJSONObject(i).getString("totalUiniCoin"));
                            map.put("createTime", jsonarray.getJSONObject(i).getString("createTime"));
                            list.add(map);
                        }
                        // Example: a full page of 10 rows gives hasMore true, so auto load-more
                        // can fire again, while 7 rows gives false and the footer stops. The empty
                        // flag is false here because rows were just added.
                        loadcustomer.loadMoreFinish(list.isEmpty(), list.isEmpty() ? false : jsonarray.size() < 10 ? false : true);
                        if (adapter == null) {
                            adapter = new SendredbaoAdapter(getActivity(), list);
                            listview.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page 1 shows the empty-state layout. An empty later page leaves
                        // the earlier rows in place.
                        if (pageNum == 1) {
                            rl_error.setVisibility(View.VISIBLE);
                            showErrorLayout(rl_error, null, String.valueOf(jsonObject.getString("code").trim()), "暂无数据", "没有找到你想要的内容", R.drawable.iv_kong);
                            loadcustomer.loadMoreFinish(false, false);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Runs for every empty page, page 1 included, and closes load-more with no
                        // more data.
                        loadcustomer.loadMoreFinish(false, false);
                    }
                }else{
                    // A non-200 code on page 1 shows the empty-state layout using the server's
                    // code. On later pages only load-more is closed, reporting empty only if no
                    // rows were loaded. The server message is shown as a toast in both cases.
                    if (pageNum == 1) {
                        rl_error.setVisibility(View.VISIBLE);
                        showErrorLayout(rl_error, null, String.valueOf(jsonObject.getString("code")).trim(), "暂无数据", "没有找到你想要的内容", R.drawable.iv_kong);
                        loadcustomer.loadMoreFinish(false, false);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        loadcustomer.loadMoreFinish(list.isEmpty(), false);
                    }
                    CustomToast.INSTANCE.showToast(getActivity(), jsonObject.getString("message"));
                }
                // Reached for every parsed response, whether a refresh or a load-more started it,
                // and ends the pull-down indicator.
                ptr_customer.refreshComplete();
            }

            @Override
            public void fail(HwMessage response) {
                if (requestPage != pageNum) {
                    return;
                }
                // A transport failure shows the failure text and ends the pull-down indicator. On a
                // later page it also steps pageNum back and reopens load-more, so the same page is
                // asked for again.
                CustomToast.INSTANCE.showToast(getActivity(), response.result);
                if (pageNum > 1) {
                    pageNum--;
                    loadcustomer.loadMoreFinish(list.isEmpty(), true);
                }
                ptr_customer.refreshComplete();
            }
        });
    }
}
