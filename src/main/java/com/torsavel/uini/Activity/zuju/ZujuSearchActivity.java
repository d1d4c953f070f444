/*
 * Searches party listings by keyword and shows them in a paged, pull-to-refresh list. The
 * keyboard's search key, pull-to-refresh and load-more all lead into search, which reads the
 * shared pageNum and list: refresh resets pageNum to 1, and load-more increments it before the
 * request. The response callback replaces the list on page 1 and appends to it on later pages. It
 * then stops the matching refresh or load-more animation and shows or hides the autolin empty
 * panel. A separate button opens SendzujuActivity and passes on the typeId this screen was started
 * with.
 */
package com.torsavel.uini.Activity.zuju;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torsavel.uini.Adapter.ZujuAdapters;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZujuSearchActivity extends BaseActivity {

    @BindView(R.id.list_customer)
    RecyclerView list_customer;

    /**
     * Page index sent with each request; it starts at 1 and pull-to-refresh and the search key set
     * it back to 1.
     */
    private int pageNum=1;
    private ZujuAdapters adapter;
    // Blocks newline input in the search field
    private InputFilter filter=new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().contentEquals("\n")){
                return "";
            }
            return null;
        }
    };

    /**
     * Rows backing the adapter, one map per party with string fields copied from the response;
     * page 1 clears it and later pages append to it.
     */
    public List<HashMap<String,String>>list=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchzuju;
    }

    @BindView(R.id.autolin)
    AutoLinearLayout autolin;
    @BindView(R.id.goback)
    TextView goback;
    @BindView(R.id.sendzuju)
    TextView sendzuju;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.closeedit)
    ImageView closeedit;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Override
    protected void init(Bundle savedInstanceState) {
        list_customer.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull resets to the first page so the callback clears the old rows.
                pageNum=1;
                search();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the callback sees the page it asked for; for
                // example, after pages 1 and 2, load-more requests page 3.
                pageNum++;
                search();
            }
        });
        edittext.setFilters(new InputFilter[]{filter});
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field holds text.
                if (edittext.getText().toString().length()>0){
                    closeedit.setVisibility(View.VISIBLE);
                }else{
                    closeedit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true marks the search action as handled; any other action returns
                // false and falls through to default handling.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    pageNum=1;
                    search();
                    return true;
                }else {
                    return false;
                }

            }
        });
    }

    @OnClick({R.id.goback,R.id.closeedit,R.id.sendzuju})
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.goback:
                finish();
                break;
            case R.id.closeedit:
                edittext.setText("");
                break;
            case R.id.sendzuju:
                // SendzujuActivity opens only when AppUtil.isFastClick() returns true for this
                // tap.
                if (AppUtil.isFastClick()){
                    Intent intent=new Intent();
                    intent.setClass(this,SendzujuActivity.class);
                    // Forwards the typeId extra this activity received, unchanged; it is null if
                    // none was supplied.
                    intent.putExtra("typeId",getIntent().getStringExtra("typeId"));
                    startActivity(intent);
                }
                break;
        }
    }

    public void search(){
        // Builds the query from the field's current text and pageNum; the list is not cleared
        // here, only once a page-1 reply arrives.
        Map params=new HashMap<>();
        params.put("keyWord",edittext.getText().toString());
        params.put("pageNum",pageNum);
        params.put("pageSize ","10");
        // A latitude or longitude of exactly "0.00" is replaced by a fixed fallback value before
        // sending; any other value is sent as its string form.
        if (MyApplication.lat.equals("0.00")){
            params.put("latitude","39.56");
        }else{
            params.put("latitude",""+MyApplication.lat);
        }
        if (MyApplication.lon.equals("0.00")){
            params.put("longitude","116.20");
        }else{
            params.put("longitude",""+MyApplication.lon);
        }
        new UserModel().registerget(this, params, MyApplication.path + "user-provider/api/user/party/search", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                // Only code 200 counts as success; any other code goes to the branch that stops
                // the animation, may show the empty panel and toasts the message.
                if (String
                        .valueOf(jsonObject.getString("code"))
                        .equals("200")) {
                    // Page 1 hides the empty panel and clears the list before rows are added, so a
                    // new search replaces the old results instead of appending to them.
                    if (pageNum==1)
                    {
                        autolin.setVisibility(View.GONE);
                        list.clear();
                        refreshLayout.finishRefresh();
                    }else
                    {
                        refreshLayout.finishLoadMore();
                    }
                    JSONArray data = JSON.parseArray(jsonObject.getString("rows"));
                    if (data.size()>0) {
                        for (int i = 0; i < data.size(); i++) {
                            // Each row is flattened into string entries; fields missing from the
                            // row come back from getString as null and are stored as null.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("partyId", data.getJSONObject(i).getString("partyId"));
                            hashMap.put("title", data.getJSONObject(i).getString("title"));
                            hashMap.put("partyDesc", data.getJSONObject(i).getString("partyDesc"));
                            hashMap.put("partyType", data.getJSONObject(i).getString("partyType"));
                            hashMap.put("num", data.getJSONObject(i).getString("num"));
                            hashMap.put("partyCover", data.getJSONObject(i).getString("partyCover"));
                            hashMap.put("deadline", data.getJSONObject(i).getString("deadline"));
                            hashMap.put("assemble", data.getJSONObject(i).getString("assemble"));
                            hashMap.put("pay", data.getJSONObject(i).getString("pay"));
                            hashMap.put("fees", data.getJSONObject(i).getString("fees"));
                            hashMap.put("status", data.getJSONObject(i).getString("status"));
                            hashMap.put("distance", data.getJSONObject(i).getString("distance"));
                            hashMap.put("partyUsers", data.getJSONObject(i).getString("partyUsers"));
                            hashMap.put("partyUser", data.getJSONObject(i).getString("partyUser"));
                            hashMap.put("starImage", data.getJSONObject(i).getString("starImage"));
                            list.add(hashMap);
                        }
                        // The adapter is created over the shared list on the first non-empty reply
                        // and is only notified after that, so later changes must go through list
                        // itself.
                        if (adapter == null) {
                            adapter = new ZujuAdapters(ZujuSearchActivity.this, list);
                            list_customer.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // A page with fewer than 10 rows is taken as the last one, so load-more is
                        // turned off; for example, 7 rows on page 3 ends paging.
                        if (data.size()<10){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }else
                    {
                        // On an empty reply for page 1, the list was just cleared, so notifying
                        // the adapter removes the stale rows and the empty panel is shown; on
                        // later pages only the load-more animation stops.
                        if (pageNum==1){
                            if (adapter!=null&&list.size()==0)
                            {
                                adapter.notifyDataSetChanged();
                            }
                            autolin.setVisibility(View.VISIBLE);
                            refreshLayout.finishRefresh();
                        }else
                        {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }else
                {
                    // On an error code, page 1 gets the same handling as an empty page 1, later
                    // pages stop loading and step pageNum back, and the server's message field is shown as a toast
                    // in both cases.
                    if (pageNum==1){
                        refreshLayout.finishRefresh();
                        if (adapter!=null&&list.size()==0)
                        {
                            adapter.notifyDataSetChanged();
                        }
                        autolin.setVisibility(View.VISIBLE);
                    }else
                    {
                        pageNum--;
                        refreshLayout.finishLoadMore();
                    }
                    CustomToast.INSTANCE.showToast(ZujuSearchActivity.this,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                // On a failed request, page 1 shows the empty panel without a toast, while later
                // pages stop loading and show message.result; when autolin is null, the page-1
                // branch does nothing.
                if (pageNum==1){
                    if (autolin!=null)
                    {
                        if (adapter!=null&&list.size()==0)
                        {
                            adapter.notifyDataSetChanged();
                        }
                        autolin.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                    }
                }else
                {
                    pageNum--;
                    refreshLayout.finishLoadMore();
                    CustomToast.INSTANCE.showToast(ZujuSearchActivity.this,message.result);
                }
            }
        });
    }
}
