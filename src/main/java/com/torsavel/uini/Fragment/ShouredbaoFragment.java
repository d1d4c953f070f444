/*
 * Shows the user's received red envelopes as a paged list with pull-to-refresh and load-more, and
 * opens one envelope's detail when a row is tapped. init fires the first request for page 1, then
 * wires the refresh header, which resets to page 1, and the load-more footer, which advances the
 * page. Both paths call sendredbao, which fetches one page, appends it to the shared list and
 * decides whether more pages exist. A row tap reads that row's receiveId and calls
 * getreceivedetail, which fetches the detail and hands it to UiniredbaoActivity.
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
import com.torsavel.uini.Activity.redenvelopes.UiniredbaoActivity;
import com.torsavel.uini.Adapter.ShouredbaoAdapater;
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

//抢到的红包
public class ShouredbaoFragment extends BaseFragment {


    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.errorContainer)
    AutoRelativeLayout rl_error;

    @BindView(R.id.ptr_customer)
    PtrClassicFrameLayout ptr_customer;
    @BindView(R.id.loadcustomer)
    LoadMoreListViewContainer loadcustomer;


    private ShouredbaoAdapater adapter;
    /**
     * Rows shared by the adapter, the paging callback and the click handler. Each entry holds six
     * string keys copied from one server row: sendUid, receiveId, avatar, nickname, uiniCoin and
     * createTime.
     */
    private List<HashMap<String, String>> list = new ArrayList<>();

    /**
     * One-based page index. A refresh resets it to 1 and load-more raises it before the request,
     * so the callback sees the page that was asked for.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sendredbao;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        //请求数据
        sendredbao();
        ptr_customer.setLoadingMinTime(-1);
        ptr_customer.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr_customer.setResistance(2.7f);
        ptr_customer.setLastUpdateTimeKey(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        ptr_customer.setPtrHandler(
                new PtrHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        // Lets a pull-down start a refresh only when the list cannot scroll
                        // further up, so pulling in the middle of the list just scrolls it.
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        // Resets the footer to a "has more" state before reloading, so paging can
                        // start again after an earlier page ended the list.
                        loadcustomer.loadMoreFinish(list.isEmpty(), true);
                        pageNum = 1;
                        sendredbao();

                    }
                }
        );
        ptr_customer.setEnabledNextPtrAtOnce(true);
        integralUseDefaultHeader(ptr_customer, loadcustomer);


        loadcustomer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                pageNum++;
                sendredbao();

            }
        });
        loadcustomer.setAutoLoadMore(true);

        //点击
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly, so this needs the adapter to show list in
                // the same order.
                getreceivedetail(list.get(position).get("receiveId"));
            }
        });

    }


    //收到的红包列表（分页）
    public void sendredbao() {

        Map map = new HashMap<>();
        // pageNum is sent as an int while pageSize is the string "10". The same size 10 is the
        // threshold later used to decide whether another page exists.
        final int requestPage = pageNum;
        map.put("pageNum", requestPage);
        map.put("pageSize", "10");
        UserModel um = new UserModel();
        um.registerget(getActivity(), map, MyApplication.path + "user-provider/api/user/uini-red-envelope/get-receive-page", new ViewCallback() {
            @Override
            public void success(Object data) {
                // A reply for a page that is no longer the current one (a refresh came first) is
                // dropped.
                if (requestPage != pageNum) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(data.toString());
                // String.valueOf turns a missing code into "null", so a response without a code
                // takes the error branch instead of throwing here.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {

                    JSONArray jsonArray = JSON.parseArray(jsonObject.getString("rows"));
                    //第一页得时候先移除掉list中得所有数据
                    if (pageNum == 1) {
                        // Clearing only on page 1 makes a refresh replace the rows, while later
                        // pages append to them.
                        list.clear();
                    }
                    if (jsonArray.size() > 0) {
                        rl_error.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("sendUid", jsonArray.getJSONObject(i).getString("sendUid"));
                            map.put("receiveId", jsonArray.getJSONObject(i).getString("receiveId"));
                            map.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
                            map.put("nickname", jsonArray.getJSONObject(i).getString("nickname"));
                            map.put("uiniCoin", jsonArray.getJSONObject(i).getString("uiniCoin"));
                            map.put("createTime", jsonArray.getJSONObject(i).getString("createTime"));
                            list.add(map);
                        }
                        // More pages are assumed only when this page came back full. For example,
                        // 10 rows leave load-more on, and 7 rows turn it off.
                        loadcustomer.loadMoreFinish(list.isEmpty(), !(list.isEmpty() || jsonArray.size() < 10));
                        // The adapter is built once from list. Later pages change list in place
                        // and only ask the adapter to redraw.
                        if (adapter == null) {
                            adapter = new ShouredbaoAdapater(getActivity(), list);
                            listview.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        //如果是第一页那么就显示没有数据的页，如果不是那么刷新框架提示没有更多数据了
                        if (pageNum == 1) {
                            // The empty-state layout appears only when the first page is empty. An
                            // empty later page just stops load-more. The notify redraws the list
                            // that was cleared above.
                            rl_error.setVisibility(View.VISIBLE);
                            showErrorLayout(rl_error, null, String.valueOf(jsonObject.getString("code").trim()),
                                    "暂无数据", "没有找到你想要的内容", R.drawable.iv_kong);
                            loadcustomer.loadMoreFinish(false, false);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        loadcustomer.loadMoreFinish(false, false);
                    }

                } else {
                    //如果是第一页那么就显示没有数据的页，如果不是那么刷新框架提示没有更多数据了
                    if (pageNum == 1) {
                        rl_error.setVisibility(View.VISIBLE);
                        showErrorLayout(rl_error, null, String.valueOf(jsonObject.getString("code")).trim(),
                                "暂无数据", "没有找到你想要的内容", R.drawable.iv_kong);
                        loadcustomer.loadMoreFinish(false, false);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A server error on a later page keeps the rows already loaded and only
                        // stops paging. The toast below reports the server message in both cases.
                        loadcustomer.loadMoreFinish(list.isEmpty(), false);
                    }
                    CustomToast.INSTANCE.showToast(getActivity(), jsonObject.getString("message"));

                }
                // Ends the pull-to-refresh animation on every branch of a successful response,
                // including empty and error codes.
                ptr_customer.refreshComplete();
            }

            @Override
            public void fail(HwMessage message) {
                if (requestPage != pageNum) {
                    return;
                }
                CustomToast.INSTANCE.showToast(getActivity(), message.result);
                if (pageNum > 1) {
                    pageNum--;
                    loadcustomer.loadMoreFinish(list.isEmpty(), true);
                }
                ptr_customer.refreshComplete();
            }
        });

    }


    //获取抢到红包详情
    public void getreceivedetail(String id) {

        Map map = new HashMap<>();
        // id is the receiveId string taken from the tapped row.
        map.put("receiveId", id);
        UserModel um = new UserModel();
        um.registerget(getActivity(), map, MyApplication.path + "user-provider/api/user/uini-red-envelope/get-receive-detail", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject jsonObject = JSON.parseObject(data.toString());
                // Only a code of "200" opens the detail screen. Any other code shows the server's
                // message and stays on the list.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UiniredbaoActivity.class);
                    // Passes the raw "data" JSON text and three string flags, none of them
                    // booleans, for UiniredbaoActivity to read.
                    intent.putExtra("data", jsonObject.getString("data"));
                    intent.putExtra("openFlag", "1");
                    intent.putExtra("issend", "false");
                    intent.putExtra("pathType", "1");
                    startActivity(intent);
                } else {
                    CustomToast.INSTANCE.showToast(getActivity(), jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(getActivity(), message.result);
            }
        });

    }


}
