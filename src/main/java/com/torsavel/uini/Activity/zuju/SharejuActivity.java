/*
 * Shows a searchable, paged list of the user's friends and sends the current group event to the
 * friend the user taps, as a private RongIM message. The event is looked up on the server by the
 * "groupId" intent extra. init starts both the first friend-list request and a background call to
 * getdetail, which stores the event's id, title, cover, deadline, assemble and partyType in fields
 * that are read when a row is tapped. If a row is tapped before those fields are filled, getdetail
 * is called again with a send flag, so the message goes out once the detail arrives. page and
 * content control each getData request: refresh and search reset them, and load-more advances
 * page. A successful send records a tracking event, shows a toast and closes the screen.
 */
package com.torsavel.uini.Activity.zuju;

import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.torsavel.uini.Activity.my.adapter.ShareAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Rong.JuMessage;
import com.torsavel.uini.Util.BuriedpointUtil;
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

public class SharejuActivity extends BaseActivity {

    @BindView(R.id.title_close)
    ImageView iv_back;
    @BindView(R.id.title_name)
    TextView tv_name;
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.errorContainer)
    RelativeLayout rl_error;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * page is 1-based. Refresh and every accepted search edit reset it to 1, load-more increments
     * it, and it is decremented again when a later page comes back empty or its request fails.
     */
    private int page = 1;
    /**
     * content is the trimmed search text, sent unchanged as searchName with every page request.
     */
    private String content = "";
    /**
     * list is the data the adapter shows. It is emptied only when a response for page 1 arrives,
     * and later pages are appended to it.
     */
    List<MiYouBean> list = new ArrayList<>();
    /**
     * id stays the empty string until getdetail succeeds. The row click handler uses that
     * emptiness to choose between sending now and fetching the detail first.
     */
    private String id = "";//悠聚id
    private String partyCover = "";//悠聚封面
    private String deadline = "";//悠聚报名截止时间
    private String assemble = "";//悠聚聚会时间
    private String title = "";//悠聚聚会名称


    @Override
    protected int getLayoutId() {
        return R.layout.share_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_name.setText("分享给");
        iv_back.setOnClickListener(view -> {
            finish();
        });
        //分享适配器
        adapter = new ShareAdapter(this, list);
        //竖直列表布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // The first page is requested here, before the refresh, load-more and search listeners are
        // attached.
        getData();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout1) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout1) {
                // page is incremented before the request. If that page comes back empty, getData
                // moves it back so the next load-more asks for the same page.
                page++;
                getData();
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {

            // temp holds the CharSequence given to beforeTextChanged, and afterTextChanged reads
            // its length.
            private CharSequence temp;
            private int editStart;

            private int editEnd;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            public void afterTextChanged(Editable s) {
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                // When temp is longer than 10 characters, the character before the cursor is
                // deleted, the text is set again, and the cursor moves to the end. No request is
                // made on that path.
                if (temp.length() > 10) {
                    s.delete(editStart - 1, editEnd);
                    et_content.setText(s);
                    et_content.setSelection(s.length());
                } else {
                    // Every other edit starts a new search from page 1 with the trimmed text, so
                    // each keystroke sends one request.
                    content = et_content.getText().toString().trim();
                    page = 1;
                    getData();
                }
            }
        });
        //分享接口
        adapter.setOnItemClickListener(new ShareAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (id.equals("")) {//尚未获取到悠聚信息时，先请求详情再发送
                    if (detailPending) return;
                    detailPending = true;
                    // "1" tells getdetail to send to this friend as soon as the detail is loaded.
                    // The friend's uid is passed as a string.
                    getdetail("1", list.get(position).getUid() + "");
                } else {
                    // The message combines the cached event fields with the sender's uid and
                    // nickname, both read from shared preferences with an empty-string default.
                    JuMessage ju = JuMessage.obtain(id, title, deadline, assemble, partyCover, shared.getSharedPreference("uid", "").toString(), shared.getSharedPreference("nickname", "").toString());
                    // The friend's uid, turned into a string, is the target id of a private
                    // conversation.
                    Message myMessage = Message.obtain(list.get(position).getUid() + "", Conversation.ConversationType.PRIVATE, ju);
                    RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            //消息本地数据库存储成功的回调
                        }

                        @Override
                        public void onSuccess(Message message) {
                            //消息通过网络发送成功的回调
                            BuriedpointUtil.zujureceive(SharejuActivity.this, "share", partyType, "/api/statistics/eventTracking/partyViewPag");
                            CustomToast.INSTANCE.showToast(SharejuActivity.this, "发送成功");
                            finish();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            //消息发送失败的回调
                            CustomToast.INSTANCE.showToast(SharejuActivity.this, "发送失败");
                        }
                    });
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // "0" only fills the cached event fields and sends nothing. It lets a later row tap send
        // right away.
        getdetail("0", "");
    }

    private String partyType = "";

    private boolean detailPending = false;

    private int requestSeq = 0;

    private ShareAdapter adapter;

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // pageSize 10 must match the check against 10 below that decides whether more pages exist.
        map.put("pageNum", page);
        map.put("pageSize", 10);
        map.put("searchName", content);
        final int seq = ++requestSeq;
        final boolean firstPage = page == 1;
        UserModel userModel = new UserModel();
        userModel.registerget(this, map, MyApplication.path + "user-provider/api/user/uini-user-concern/my-friend-page", new ViewCallback() {
            @Override
            public void success(Object data) {
                if (seq != requestSeq) {
                    if (!firstPage) refreshLayout.finishLoadMore();
                    return;
                }
                JSONObject json = JSON.parseObject(data.toString());
                // When page is 1, the list is cleared and the refresh indicator is stopped. Any
                // other page stops the load-more indicator instead. Either indicator is stopped
                // before the response code is checked.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                } else refreshLayout.finishLoadMore();
                if (json.getString("code").equals("200")) {
                    JSONArray array = json.getJSONArray("rows");
                    if (array != null && array.size() > 0) {
                        rl_error.setVisibility(View.GONE);
                        List<MiYouBean> rows = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            MiYouBean item = array.getObject(i, MiYouBean.class);
                            rows.add(item);
                        }
                        list.addAll(rows);
                        // The adapter flag is true only while the search box is empty, so it can
                        // tell the unfiltered list apart from search results.
                        if (et_content.getText().toString().isEmpty())
                            adapter.setFirst(true);
                        else adapter.setFirst(false);
                        adapter.notifyDataSetChanged();
                        // A short page ends paging. For example, 7 rows on page 2 disables
                        // load-more. Exactly 10 rows leaves it on, and if the next page is then
                        // empty, that case is handled below.
                        if (rows.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (page == 1) {
                            // An empty first page hides the search bar only when no search text
                            // was used. An empty search result keeps the box visible so the text
                            // can still be changed.
                            if (content.isEmpty()) {
                                rl_search.setVisibility(View.GONE);
                            }
                            rl_error.setVisibility(View.VISIBLE);
                            showErrorLayout(rl_error, null, json.getString("code"), "暂无数据", "没有找到你想要的内容", R.drawable.iv_kong);

                        } else {
                            // page is undone because that page held nothing, so page again points
                            // at the last page that returned rows.
                            page -= 1;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    }
                }
            }

            @Override
            public void fail(HwMessage msg) {
                if (seq != requestSeq) {
                    if (!firstPage) refreshLayout.finishLoadMore();
                    return;
                }
                if (firstPage) refreshLayout.finishRefresh();
                else {
                    page -= 1;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    //获取详情用于分享
    public void getdetail(String sendFlag, String uid) {
        Map<String, Object> map = new HashMap<>();
        // The event is always looked up by the groupId extra this activity was started with.
        map.put("groupId", getIntent().getStringExtra("groupId"));
        UserModel userModel = new UserModel();
        userModel.registerget(this, map, MyApplication.path + "user-provider/api/user/party/get", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject json = JSON.parseObject(data.toString());
                if (sendFlag.equals("1")) detailPending = false;
                // String.valueOf turns a missing code into the text "null", which does not equal
                // "200" and falls through to the message toast.
                if (String.valueOf(json.getString("code")).equals("200")) {
                    JSONObject item = JSON.parseObject(json.getString("data"));
                    id = item.getString("id");
                    title = item.getString("title");
                    partyCover = item.getString("partyCover");
                    deadline = item.getString("deadline");
                    assemble = item.getString("assemble");
                    partyType = item.getString("partyType");
                    // Only the "1" path sends, and it goes to the uid passed in, right after the
                    // fields are cached. Both paths store the same fields.
                    if (sendFlag.equals("1")) {
                        //会话类型为私聊
                        JuMessage ju = JuMessage.obtain(id, title, deadline, assemble, partyCover, shared.getSharedPreference("uid", "").toString(), shared.getSharedPreference("nickname", "").toString());
                        Message myMessage = Message.obtain(uid, Conversation.ConversationType.PRIVATE, ju);
                        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                                //消息本地数据库存储成功的回调
                            }

                            @Override
                            public void onSuccess(Message message) {
                                //消息通过网络发送成功的回调
                                BuriedpointUtil.zujureceive(SharejuActivity.this, "share", partyType, "/api/statistics/eventTracking/partyViewPag");
                                CustomToast.INSTANCE.showToast(SharejuActivity.this, "分享成功");
                                finish();
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                //消息发送失败的回调
                                CustomToast.INSTANCE.showToast(SharejuActivity.this, "发送失败");
                            }
                        });
                    }
                } else {
                    // A code other than 200 shows the server's message and leaves the cached
                    // fields as they were.
                    CustomToast.INSTANCE.showToast(SharejuActivity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage msg) {
                if (sendFlag.equals("1")) detailPending = false;
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so one tap hides the keyboard once. The event is then
        // passed on as usual either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            // The keyboard is hidden only when the focused view is an EditText and the touch lands
            // outside its bounds.
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //判断点击位置是否在输入框之外，以决定是否隐藏软键盘
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int left = 0;
            int top = 0;
            int[] leftTop = {0, 0};
            // The view's window coordinates are compared with the event's x and y. For example, an
            // EditText at (40, 200) that is 600 by 80 keeps the keyboard for a touch at (100, 250)
            // and hides it for a touch at (100, 300).
            v.getLocationInWindow(leftTop);
            left = leftTop[0];
            top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击editText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        // A null token, as from a view that is not attached to a window, is ignored and the input
        // method service is not called.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS asks the input method to hide the keyboard unless it was shown
            // explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
