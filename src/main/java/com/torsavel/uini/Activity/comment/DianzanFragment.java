/*
 * Shows the entries returned by the likeList endpoint for the dynamic whose id arrives as the
 * "type" argument, inside a CommentActivity that receives the total through setDianzan. With an
 * empty message JSON it goes straight to the paged list in refreshLayout. Otherwise it first shows
 * a single panel (ll_one) filled by the dynamicDetail endpoint, and either the more button or a
 * deleted-detail reply switches to the paged list. The paged list shares page and list across
 * getData, the load-more listener and setRush, while the panel owns listone and its own adapter.
 */
package com.torsavel.uini.Activity.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.Activity.comment.adapter.NormaloneAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseFragment;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.bean.CommentBean;

import io.rong.imkit.picture.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DianzanFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.rv)
    RecyclerView rvone;
    @BindView(R.id.errorContainer)
    RelativeLayout rl_error;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.rl_more)
    RelativeLayout tv_more;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Sent as dynamicId with every request; it comes from the "type" argument, not from the
     * message JSON.
     */
    private int type;
    private NormaloneAdapter adapter, adapterone;
    private List<CommentBean> list = new ArrayList<>();
    private List<CommentBean> listone = new ArrayList<>();
    /**
     * One-based page for getData. Load-more raises it before the request, and getData lowers it
     * again when a later page comes back empty or fails.
     */
    private int page = 1;
    /**
     * An empty string picks the paged list at start-up; any other value is parsed into mJson,
     * whose fields feed getDataOne.
     */
    private String msgJson;
    private JSONObject mJson;

    /**
     * Stores the two values under the keys init reads back; pass an empty string rather than null
     * for msgJson, because init calls isEmpty on it.
     */
    public static DianzanFragment newInstance(int type, String msgJson) {
        DianzanFragment fragment = new DianzanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("msgData", msgJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs with the views already bound: reads the arguments, attaches adapter to the paged list,
     * wires the refresh layout, then picks which view to show and starts the matching request.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        msgJson = getArguments().getString("msgData");
        mJson = JSON.parseObject(msgJson);
        adapter = new NormaloneAdapter(getContext(), list);
        //创建线性布局控制器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // 设置适配器
        rv.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
        });
        // Load-more advances page first, so getData asks for the next page with lookMore false.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getData(false);
        });
        // Pull-down refresh is turned off; a reload from page 1 comes through setRush instead.
        refreshLayout.setEnableRefresh(false);
        // With an empty message JSON only the paged list is visible and page 1 is fetched;
        // otherwise the panel is shown and filled from the detail request.
        if (msgJson.isEmpty()) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_one.setVisibility(View.GONE);
            initDianzan(false);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_one.setVisibility(View.VISIBLE);
            initDianzanone();
        }
        // The more button hides the panel and loads the paged list with lookMore true; listone
        // keeps its rows while hidden.
        tv_more.setOnClickListener(v -> {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_one.setVisibility(View.GONE);
            initDianzan(true);
        });
    }

    /**
     * Reloads page 1 with lookMore true and makes the paged list visible if it was hidden; it
     * relies on init having created adapter, since the callback notifies it.
     */
    public void setRush() {
        page = 1;
        getData(true);
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_one.setVisibility(View.GONE);
        }
    }

    private void initDianzan(boolean lookMore) {
        getData(lookMore);
    }

    /**
     * The panel's adapter and layout manager are set up before getDataOne, because its success
     * callback notifies adapterone.
     */
    private void initDianzanone() {
        adapterone = new NormaloneAdapter(getContext(), listone);
        //创建线性布局控制器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvone.setLayoutManager(layoutManager);
        // 设置适配器
        rvone.setAdapter(adapterone);
        getDataOne();
    }

    /**
     * Builds a GET for one page. The callback clears list only on page 1, so later pages append,
     * and rows are added only when code is "200".
     */
    private void getData(boolean lookMore) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", type);
        params.put("pageNum", page);
        params.put("lookMore", lookMore);
        new UserModel().registerget(getContext(), params, MyApplication.path + "zone-provider/api/dynamic/likeList", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject result = JSON.parseObject(data.toString());
                // Page 1 replaces the list, pushes the server's total to the hosting
                // CommentActivity and ends the refresh animation; later pages end the load-more
                // animation.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    ((CommentActivity) getActivity()).setDianzan(result.getInteger("total"));
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (result.getString("code").equals("200")) {
                    JSONArray rows = result.getJSONArray("rows");
                    if (rows != null && rows.size() > 0) {
                        List<CommentBean> pageRows = new ArrayList<>();
                        for (int i = 0; i < rows.size(); i++) {
                            CommentBean bean = rows.getObject(i, CommentBean.class);
                            // A non-empty name found in BlackDao for this uid replaces the server
                            // nickname, unless the row's privacy is 1.
                            String localName = BlackDao.getInstance(getContext()).select(bean.getUid() + "");
                            if (!localName.isEmpty() && bean.getPrivacy() != 1) {
                                bean.setNickname(localName);
                            }
                            pageRows.add(bean);
                        }
                        list.addAll(pageRows);
                        adapter.notifyDataSetChanged();
                        // A short page ends paging: page 3 returning 4 rows stops further
                        // load-more, while 10 rows leave it open.
                        if (pageRows.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // With no rows, page 1 redraws the adapter over the cleared list; on a
                        // later page, page steps back, for example from 3 to 2, and load-more
                        // reports no more data.
                        if (page == 1) {
                            adapter.notifyDataSetChanged();
                        } else {
                            page = page - 1;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else if (page != 1) {
                    page = page - 1;
                }
            }

            @Override
            public void fail(HwMessage mes) {
                // A failed later page is rolled back the same way, and the load-more animation
                // ends marked as failed.
                if (page == 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    page = page - 1;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_list;
    }

    /**
     * Sends the dynamic id plus actionId, commentId, sender and type copied from the message JSON;
     * on failure nothing changes.
     */
    public void getDataOne() {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", type);
        params.put("actionId", mJson.getString("actionId"));
        params.put("commentId", mJson.getString("commentId"));
        params.put("sender", mJson.getString("sender"));
        params.put("type", mJson.getString("type"));
        new UserModel().registerget(getContext(), params, MyApplication.path + "zone-provider/api/message/dynamicDetail", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject result = JSON.parseObject(data.toString());
                listone.clear();
                if (result.getString("code").equals("200")) {
                    JSONObject detail = result.getJSONObject("data");
                    // An empty deleteDesc means the detail is available: its likeTotal goes to the
                    // activity and likeList fills the panel. Otherwise the text is shown as a
                    // toast and the fragment falls back to the paged list from page 1.
                    if (detail.getString("deleteDesc").isEmpty()) {
                        ((CommentActivity) getActivity()).setDianzan(detail.getInteger("likeTotal"));
                        JSONArray rows = detail.getJSONArray("likeList");
                        if (rows != null && rows.size() > 0) {
                            List<CommentBean> pageRows = new ArrayList<>();
                            for (int i = 0; i < rows.size(); i++) {
                                CommentBean bean = rows.getObject(i, CommentBean.class);
                                String localName = BlackDao.getInstance(getContext()).select(bean.getUid() + "");
                                if (!localName.isEmpty() && bean.getPrivacy() != 1) {
                                    bean.setNickname(localName);
                                }
                                pageRows.add(bean);
                            }
                            listone.addAll(pageRows);
                            adapterone.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.s(getActivity(), detail.getString("deleteDesc"));
                        refreshLayout.setVisibility(View.VISIBLE);
                        ll_one.setVisibility(View.GONE);
                        initDianzan(false);
                    }
                }
            }

            @Override
            public void fail(HwMessage mes) {

            }
        });
    }

}
