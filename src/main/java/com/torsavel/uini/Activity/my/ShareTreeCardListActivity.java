/*
 * Lists the signed-in user's friends ten per page, filtered by a search box, and sends a
 * TreeCardHuoDongMessage as a private RongIM message to the friend tapped. init wires the views
 * and the adapter, starts the first load and reads the share fields from the launching Intent.
 * Pull-to-refresh, load-more and edits to the search box all go through getData, which shares the
 * page and content fields with them. getData clears or appends to list, the same list the
 * ShareAdapter renders, and then notifies the adapter. A successful send shows a toast and closes
 * the screen.
 */
package com.torsavel.uini.Activity.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torsavel.uini.Activity.my.adapter.ShareAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Rong.TreeCardHuoDongMessage;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.bean.MiYouBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareTreeCardListActivity extends BaseActivity {
    private ShareAdapter adapter;
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.title_close)
    ImageView iv_back;
    @BindView(R.id.title_name)
    TextView tv_name;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.errorContainer)
    RelativeLayout rl_error;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number. Refresh resets it to 1, load-more raises it by one, and getData steps
     * it back when a later page comes back empty.
     */
    private int page = 1;
    /**
     * Trimmed search text sent as searchName. It starts empty, and getData checks for empty when
     * deciding whether to hide the search bar.
     */
    private String content = "";
    /**
     * Backing list shared with the adapter. Item clicks index into it by adapter position, so it
     * must stay in step with what is shown.
     */
    List<MiYouBean> list = new ArrayList<>();
    /**
     * The share fields start as empty strings but are overwritten in init by getStringExtra, which
     * returns null for any extra the Intent lacks. They go into the outgoing message unchanged.
     */
    private String shareImgUrl = "";
    private String shareType = "";
    private String shareContent = "";
    private String pageUrl = "";
    private String pageUrl2 = "";
    private String uid=  "";


    @Override
    protected int getLayoutId() {
        return R.layout.share_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Lets ARouter fill any route-injected fields of this activity before the views are used.
        ARouter.getInstance().inject(this);
        tv_name.setText("分享给");
        iv_back.setOnClickListener(view -> {
            finish();
        });

        // The adapter keeps this same list instance, so later clear and addAll calls only appear
        // after notifyDataSetChanged.
        adapter = new ShareAdapter(this, list);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);


        // The first load runs before the share extras are read further down. getData never reads
        // them, so this order does no harm.
        getData();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes getData clear the list and end the refresh animation
                // instead of appending.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If this next page returns no rows, getData undoes the increment so the same page
                // is asked for again.
                page = page + 1;
                getData();
            }
        });

        // Caps the search text at ten characters. Any edit within that limit re-queries the friend
        // list.
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                // For example, typing an 11th character gives a length of 11, so the character
                // just before the cursor is removed, the text is written back and the cursor moves
                // to the end. At ten characters or fewer, the trimmed text becomes the new query.
                if (temp.length() > 10) {
                    s.delete(editStart - 1, editEnd);
                    et_content.setText(s);
                    et_content.setSelection(s.length());
                } else {
                    content = et_content.getText().toString().trim();
                    page = 1;
                    getData();
                }
            }
        });

        // These extras are copied into every outgoing message, and any missing one is null.
        shareImgUrl =  getIntent().getStringExtra("shareImgUrl");
        shareType =  getIntent().getStringExtra("shareType");
        shareContent =  getIntent().getStringExtra("shareContent");
        pageUrl =  getIntent().getStringExtra("pageUrl");
        pageUrl2 =  getIntent().getStringExtra("pageUrl2");
        uid = getIntent().getStringExtra("uid");

        adapter.setOnItemClickListener(new ShareAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A private conversation with the tapped friend. The friend's uid is turned into a
                // string to serve as the target id.
                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                // Besides the Intent extras, the message carries the stored "uid" preference as
                // the sender and the "uid" extra as a separate value.
                TreeCardHuoDongMessage cardMessage = TreeCardHuoDongMessage.obtain(pageUrl,pageUrl2,shareContent,shareImgUrl,shareType,shared.getSharedPreference("uid","").toString(),uid);
                Message message = Message.obtain(list.get(position).getUid() + "", conversationType, cardMessage);
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        // Only a successful send closes the screen. On error the toast shows and
                        // the user stays on the list to try again.
                        CustomToast.INSTANCE.showToast(ShareTreeCardListActivity.this, "分享成功");
                        finish();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        CustomToast.INSTANCE.showToast(ShareTreeCardListActivity.this, "分享失败");
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    /**
     * Requests one page of friends with a page size of 10 and the current search text, using the
     * endpoint path appended to MyApplication.path.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        params.put("searchName", content);
        new UserModel().registerget(this, params, MyApplication.path + "user-provider/api/user/uini-user-concern/my-friend-page", new ViewCallback() {
            @Override
            public void success(Object bean) {
                JSONObject obj = JSON.parseObject(bean.toString());
                // The list is cleared and the refresh or load-more animation is stopped before the
                // response code is checked. Any reply to page 1, even a failing one, therefore
                // empties the list.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Only code "200" adds rows. With any other code the list and the empty state are
                // left as they are.
                if (obj.getString("code").equals("200")) {
                    JSONArray jsonArray = obj.getJSONArray("rows");
                    // An empty first page shows the empty-state layout, and with no search text
                    // the search bar is hidden as well. An empty later page rolls page back by one
                    // and turns off load-more.
                    if (jsonArray == null || jsonArray.size() <= 0) {
                        if (page == 1) {
                            if (content.isEmpty()) {
                                rl_search.setVisibility(View.GONE);
                            }
                            rl_error.setVisibility(View.VISIBLE);
                            showErrorLayout(rl_error, null, obj.getString("code"), "暂无数据", "没有找到你想要的内容", R.drawable.iv_kong);
                        } else {
                            page = page - 1;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        return;
                    }
                    rl_error.setVisibility(View.GONE);
                    List<MiYouBean> pageItems = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        MiYouBean miYouBean = jsonArray.getObject(i, MiYouBean.class);
                        pageItems.add(miYouBean);
                    }
                    list.addAll(pageItems);
                    // setFirst is true only while the search box is empty, judged by the raw
                    // untrimmed text.
                    if (et_content.getText().toString().isEmpty()) {
                        adapter.setFirst(true);
                    } else {
                        adapter.setFirst(false);
                    }
                    adapter.notifyDataSetChanged();
                    // A short page marks the end. For example, 7 rows on page 3 disables further
                    // load-more.
                    if (pageItems.size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void fail(HwMessage e) {
                if (page == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    page = page - 1;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

}
