/*
 * Shows one unpaged list of recommended users from the server. The list is refetched on a
 * pull-down, on a tap of the list footer, or when a CpcardEvent is posted. init sets up the
 * pull-to-refresh frame, the load-more container and the click handlers, then starts the first
 * fetch. Every fetch clears list_sc and refills it in place, and the adapter created on the first
 * successful response keeps showing that same list. Tapping a row opens OtherCpActivity with that
 * row's uid.
 */
package com.torsavel.uini.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.realcp.OtherCpActivity;
import com.torsavel.uini.Adapter.CpqiangAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.Event.CpcardEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;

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

/**
 * 推荐匹配
 */
public class RecommendCpFragment extends BaseFragment {

    @BindView(R.id.ptr_customer)
    PtrClassicFrameLayout ptr_customer;
    @BindView(R.id.loadcustomer)
    LoadMoreListViewContainer loadcustomer;
    @BindView(R.id.list_customer)
    ListView list_customer;
    @BindView(R.id.img_list)
    ImageView img_list;

    private CpqiangAdapter adapter;
    private SharedPreferencesHelper shared;
    /**
     * Backing rows for CpqiangAdapter. Each fetch clears and refills this same instance instead of
     * reassigning it, so later fetches only need notifyDataSetChanged.
     */
    private List<HashMap<String, String>> list_sc = new ArrayList<>();
    private String nowLiveCode = "";

    public RecommendCpFragment() {
    }

    public RecommendCpFragment(String nowLiveCode) {
        this.nowLiveCode = nowLiveCode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maillist;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registering with the default bus is what lets onEvent receive CpcardEvent posts and
        // refetch the list.
        EventBus.getDefault().register(this);
        shared = new SharedPreferencesHelper(getActivity(), "uini");
        // The footer is inflated with list_customer as its layout parent but not attached (false),
        // and addFooterView then attaches it. Its autorela child becomes the
        // scroll-to-top-and-refresh button wired below.
        View loadFoot = LayoutInflater.from(getContext()).inflate(R.layout.item_cpfoot, list_customer, false);
        AutoRelativeLayout rl_do = (AutoRelativeLayout) loadFoot.findViewById(R.id.autorela);
        list_customer.addFooterView(loadFoot);
        ptr_customer.setLoadingMinTime(-1);
        // The header must be pulled to 1.2 times its height to trigger a refresh, and a resistance
        // of 2.7 makes the drag move less than the finger.
        ptr_customer.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr_customer.setResistance(2.7f);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The last-update key is the time at which init ran, formatted to the minute.
        ptr_customer.setLastUpdateTimeKey(dateFormat.format(new Date()));
        ptr_customer.setPtrHandler(new PtrHandler() {//设置下拉刷新的操作
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts a refresh only when list_customer, not the generic content
                // view, is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, list_customer, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the load-more footer before refetching. It reports an empty result only
                // when no rows are loaded yet, and it passes hasMore as true.
                loadcustomer.loadMoreFinish(list_sc.isEmpty(), true);
                getRecommendationUsers();
            }
        });
        ptr_customer.setEnabledNextPtrAtOnce(true);
        integralUseDefaultHeader(ptr_customer, loadcustomer);
        loadcustomer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            }
        });
        loadcustomer.setAutoLoadMore(true);

        list_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OtherCpActivity.class);
                intent.putExtra("uid", list_sc.get(position).get("uid"));
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
        rl_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first row, then starts a refresh with the header shown, as
                // if the user had pulled down.
                list_customer.smoothScrollToPosition(0);
                ptr_customer.autoRefresh(true);
            }
        });
        // First load. The pull handler and onEvent reuse this same method later.
        getRecommendationUsers();
    }

    /**
     * Sends MyApplication.CityCode as nowLiveCode and the uid stored in the "uini" preferences, or
     * an empty string if none is stored. When the code is "200", the returned "data" array
     * replaces list_sc and the view switches between the list and the empty image. Any other code
     * or a failure shows a toast. Every path ends by completing the refresh indicator if the view
     * is still bound.
     */
    public void getRecommendationUsers() {
        Map parms = new HashMap<>();
        parms.put("nowLiveCode", MyApplication.CityCode);
        parms.put("userId", shared.getSharedPreference("uid",""));
        UserModel userModel = new UserModel();
        userModel.registerget(getActivity(), parms, MyApplication.path + "user-provider/api/uini/real/couple/getRecommendationUsers", new ViewCallback() {
            @Override
            public void success(Object response) {
                if (ptr_customer == null) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response.toString());
                if (jsonObject.getString("code").equals("200")) {
                    JSONArray jsonarray = JSON.parseArray(jsonObject.getString("data"));
                    // The list is cleared before the size check, so an empty response also empties
                    // what the adapter shows.
                    list_sc.clear();
                    if (jsonarray.size() > 0) {//有数据
                        list_customer.setVisibility(View.VISIBLE);
                        img_list.setVisibility(View.GONE);
                        // Each element becomes a flat map of eight string fields. The item click
                        // reads the "uid" field.
                        for (int i = 0; i < jsonarray.size(); i++) {
                            final HashMap<String, String> map = new HashMap<String, String>();
                            map.put("uid", jsonarray.getJSONObject(i).getString("uid"));
                            map.put("nickName", jsonarray.getJSONObject(i).getString("nickName"));
                            map.put("age", jsonarray.getJSONObject(i).getString("age"));
                            map.put("livePicUrl", jsonarray.getJSONObject(i).getString("livePicUrl"));
                            map.put("nowLive", jsonarray.getJSONObject(i).getString("nowLive"));
                            map.put("friendDec", jsonarray.getJSONObject(i).getString("friendDec"));
                            map.put("sex", jsonarray.getJSONObject(i).getString("sex"));
                            map.put("show", jsonarray.getJSONObject(i).getString("show"));
                            list_sc.add(map);
                        }
                        // Reports a non-empty result with no more data, so the footer stops asking
                        // for further pages because the whole list arrives in one response.
                        loadcustomer.loadMoreFinish(false, false);
                    } else {
                        list_customer.setVisibility(View.GONE);
                        img_list.setVisibility(View.VISIBLE);
                    }
                    // The adapter is built on the first "200" response, even an empty one. Later
                    // responses refresh the same list through notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new CpqiangAdapter(getActivity(), list_sc);
                        list_customer.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    loadcustomer.loadMoreFinish(false, false);
                    CustomToast.INSTANCE.showToast(getActivity(), jsonObject.getString("message"));
                }
                // Unbinding sets ptr_customer to null, so this check stops a late response from
                // touching a view that is gone.
                if (ptr_customer != null) {
                    ptr_customer.refreshComplete();
                }
            }

            @Override
            public void fail(HwMessage response) {
                if (ptr_customer == null) {
                    return;
                }
                loadcustomer.loadMoreFinish(false, false);
                CustomToast.INSTANCE.showToast(getActivity(), response.result);
                if (ptr_customer != null) {
                    ptr_customer.refreshComplete();
                }
            }
        });
    }

    /**
     * cpcard的监听，对应刷新本页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CpcardEvent event) {
        // Any posted CpcardEvent, whatever its contents, reruns the fetch on the main thread.
        getRecommendationUsers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
