/*
 * Shows a paged list of parties fetched from the user/party/filter endpoint, filtered by the type,
 * end time and sort passed in through inStance and by the app's stored latitude and longitude.
 * init reads those arguments, wires pull-to-refresh (which goes back to page 1) and auto load-more
 * (which moves to the next page), and makes the first request. Every request goes through filter.
 * Its callback adds rows to the shared list, clearing the list first when pageNum is 1, and tells
 * the load-more container whether more pages remain. Tapping a row opens JuDetailsActivity with
 * that row's partyId, and onResume reloads when MyApplication.isZuJuFresh is set.
 */
package com.torsavel.uini.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.Activity.zuju.JuDetailsActivity;
import com.torsavel.uini.Adapter.ZujuAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.Event.EventzujuMessage;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZujuFragment extends BaseFragment {
    /**
     * Page sent with the next request, counting from 1. A refresh sets it back to 1 and load-more
     * adds one before calling filter.
     */
    private int pageNum = 1;
    @BindView(R.id.listview)
    ListView list_customer;
    @BindView(R.id.ptr_customer)
    PtrClassicFrameLayout ptr_customer;
    @BindView(R.id.loadcustomer)
    LoadMoreListViewContainer loadcustomer;
    @BindView(R.id.autolin)
    AutoLinearLayout autolin;
    /**
     * Rows shown by the adapter, one map of string fields per JSON row under the keys set in
     * filter. The click handler indexes the same list, so row order must match the list position.
     */
    public List<HashMap<String, String>> list = new ArrayList<>();
    /**
     * Filter values. init sets them from the arguments and every filter call overwrites them, so
     * refresh and load-more reuse the last values passed.
     */
    private String typeId="";
    private String partyEndTime="";
    private String partySort="";

    /**
     * Created when the first non-empty page arrives. Later pages only call notifyDataSetChanged on
     * it.
     */
    private ZujuAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zuju;
    }


    /**
     * Puts the three filter values into the arguments Bundle that init reads back. A fragment
     * built any other way has no such Bundle.
     */
    public static ZujuFragment inStance(Context context, String typeId, String partyEndTime, String partySort) {
        ZujuFragment fragment = new ZujuFragment();
        Bundle bundle=new Bundle();
        bundle.putString("typeId",typeId);
        bundle.putString("partyEndTime",partyEndTime);
        bundle.putString("partySort",partySort);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected void init(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        // These reads depend on the Bundle set by inStance.
        typeId=getArguments().getString("typeId");
        partyEndTime=getArguments().getString("partyEndTime");
        partySort=getArguments().getString("partySort");
        ptr_customer.setLoadingMinTime(-1);
        ptr_customer.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr_customer.setResistance(2.7f);
        ptr_customer.setLastUpdateTimeKey(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        ptr_customer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down starts a refresh only when list_customer cannot scroll further up.
                // The check uses the list, not the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list_customer, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the footer to "more available" before page 1 is fetched again, so
                // load-more works again after an earlier last page.
                loadcustomer.loadMoreFinish(list.isEmpty(), true);
                pageNum = 1;
                filter(partyEndTime,partySort);
            }
        });
        ptr_customer.setEnabledNextPtrAtOnce(true);
        integralUseDefaultHeader(ptr_customer, loadcustomer);
        loadcustomer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                pageNum++;
                filter(partyEndTime,partySort);
            }
        });
        loadcustomer.setAutoLoadMore(true);
        // First load, with pageNum still 1.
        filter(partyEndTime,partySort);
        list_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The details screen opens only when AppUtil.isFastClick() returns true.
                if (AppUtil.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), JuDetailsActivity.class);
                    // The position indexes list directly, so the tapped row's partyId is sent as
                    // juid.
                    intent.putExtra("juid",list.get(position).get("partyId"));
                    intent.putExtra("inviterId","");
                    startActivity(intent);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventzujuMessage eventMessage) {
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with the stored filters. It then clears its own flag so
        // this happens once for each time the flag is set, and sets isMapZuJuFresh.
        if (MyApplication.isZuJuFresh){
            pageNum = 1;
            filter(partyEndTime,partySort);
            MyApplication.isZuJuFresh=false;
            MyApplication.isMapZuJuFresh=true;
        }
    }



//    获取数据
    public void filter(String partyEndTime,String partySort) {

        // Stored so that later refresh and load-more requests repeat these filters. A changed
        // filter starts again from page 1, so its reply replaces the list.
        if (!partyEndTime.equals(this.partyEndTime) || !partySort.equals(this.partySort)) {
            pageNum = 1;
        }
        this.partyEndTime=partyEndTime;
        this.partySort=partySort;
        Map<String, Object> map_Params = new HashMap<>();
        map_Params.put("latitude", MyApplication.lat + "");
        map_Params.put("longitude", MyApplication.lon + "");
        final int requestPage = pageNum;
        map_Params.put("pageNum", requestPage);
        map_Params.put("pageSize ", "10");
        map_Params.put("partyEndTime", partyEndTime);
        map_Params.put("partySort", partySort);
        map_Params.put("partyType", typeId);
        UserModel model = new UserModel();
        model.registerget(getActivity(), map_Params,MyApplication.path+"user-provider/api/user/party/filter", new ViewCallback() {
            @Override
            public void success(Object msg) {
                // A reply for a page that is no longer the current one (a refresh came first) is
                // dropped.
                if (requestPage != pageNum) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(msg.toString());
                // String.valueOf turns a missing code into "null" rather than throwing, so such a
                // reply takes the error branch.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    // Page 1 replaces the whole list rather than adding to it.
                    if(pageNum==1){
                        autolin.setVisibility(View.GONE);
                        list.clear();
                    }
                    JSONArray array = JSON.parseArray(jsonObject.getString("rows"));
                    if (array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("partyId", array.getJSONObject(i).getString("partyId"));
                            map.put("title", array.getJSONObject(i).getString("title"));
                            map.put("partyDesc", array.getJSONObject(i).getString("partyDesc"));
                            map.put("partyType", array.getJSONObject(i).getString("partyType"));
                            map.put("num", array.getJSONObject(i).getString("num"));
                            map.put("partyCover", array.getJSONObject(i).getString("partyCover"));
                            map.put("deadline", array.getJSONObject(i).getString("deadline"));
                            map.put("assemble", array.getJSONObject(i).getString("assemble"));
                            map.put("pay", array.getJSONObject(i).getString("pay"));
                            map.put("fees", array.getJSONObject(i).getString("fees"));
                            map.put("status", array.getJSONObject(i).getString("status"));
                            map.put("distance", array.getJSONObject(i).getString("distance"));
                            map.put("partyUsers", array.getJSONObject(i).getString("partyUsers"));
                            map.put("partyUser", array.getJSONObject(i).getString("partyUser"));
                            list.add(map);
                        }
                        // More pages are flagged only when the list is not empty and this page
                        // returned at least 10 rows. For example, 7 rows gives 7 < 10, so
                        // load-more stops.
                        loadcustomer.loadMoreFinish(list.isEmpty(), !(list.isEmpty() || array.size() < 10));
                        if (adapter == null) {
                            adapter = new ZujuAdapter(getActivity(), list);
                            list_customer.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page 1 shows autolin. An empty later page just ends load-more.
                        if (pageNum == 1) {
                            autolin.setVisibility(View.VISIBLE);
                            loadcustomer.loadMoreFinish(false, false);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        loadcustomer.loadMoreFinish(false, false);
                    }
                } else {
                    // On a non-200 code, page 1 shows autolin and a later page ends load-more. In
                    // both cases the server's message is shown as a toast.
                    if (pageNum == 1) {
                        autolin.setVisibility(View.VISIBLE);
                        loadcustomer.loadMoreFinish(false, false);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        loadcustomer.loadMoreFinish(list.isEmpty(), false);
                    }
                    CustomToast.INSTANCE.showToast(getActivity(), jsonObject.getString("message"));
                }
                // Runs on every success path to close the pull-to-refresh header.
                ptr_customer.refreshComplete();
            }

            @Override
            public void fail(HwMessage msg) {
                if (requestPage != pageNum) {
                    return;
                }
                // A failure on page 1 only shows autolin. On a later page, the error text is shown
                // as a toast, and the page is stepped back and load-more reopened for a retry.
                if (pageNum == 1) {
                    if (autolin != null) {
                        autolin.setVisibility(View.VISIBLE);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(getActivity(), msg.result);
                    pageNum--;
                    if (loadcustomer != null) {
                        loadcustomer.loadMoreFinish(list.isEmpty(), true);
                    }
                }
                // The null checks cover a reply that arrives after unbind has set the view fields
                // to null.
                if (ptr_customer != null) {
                    ptr_customer.refreshComplete();
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
