/*
 * Lets the user pick a friend and send them a shared post as a custom chat message. The post
 * arrives as a SpaceBean injected from the starting intent, and the friend list is fetched in
 * pages of 10 from the server. Refresh, load-more and the search box all change page or content,
 * then call getData, which rebuilds or extends list. Tapping a row copies fields from the post
 * into a GuangchanMessage and sends it over RongIM to that row's uid.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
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
import com.torsavel.uini.Rong.GuangchanMessage;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.bean.MiYouBean;
import com.torsavel.uini.bean.SpaceBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pagination state (page, content) and list are shared by every listener, and all of them run on
 * the UI thread.
 */
public class ShareListActivity extends BaseActivity {
    @BindView(R.id.title_close)
    ImageView iv_back;
    @BindView(R.id.title_name)
    TextView tv_name;
    private ShareAdapter adapter;
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.errorContainer)
    RelativeLayout rl_error;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * Page numbers start at 1; a value of 1 tells getData to replace the list, not append to it.
     */
    private int page=1;
    private String  content="";
    /**
     * The adapter holds this same list object, so changes made here show after
     * notifyDataSetChanged.
     */
    List<MiYouBean> list=new ArrayList<>();
    @Autowired(name = "space")
    SpaceBean bean;
    @Override
    protected int getLayoutId() {
        return R.layout.share_list;
    }
    /**
     * These message fields keep the values of the previous tap and start out empty.
     */
    private String messageDynamicId="";
    private String messageType="";
    private String messageAvater="";
    private String messageNickName="";
    private String messageContent="";
    private String imageVideoUrl="";
    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection has to come before anything reads bean; if the intent has no "space" extra,
        // bean stays null.
        ARouter.getInstance().inject(this);
        tv_name.setText("分享给");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter=new ShareAdapter(this,list);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);
        // The first fetch runs with page 1 and an empty search term.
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
                // page goes up before the call; getData moves it back down if that page comes back
                // empty.
                page++;
                getData();
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            private final int charMaxNum = 10;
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
                // The length test uses temp, the text as it was before the change, not the new
                // text.
                if (temp.length() > charMaxNum) {
                    // 删除多余输入的字（不会显示出来）
                    s.delete(editStart-1, editEnd);
                    et_content.setText(s);
                    et_content.setSelection(s.length());
                }else {
                    // Every edit within the limit restarts from page 1 with the trimmed text; for
                    // example, typing "ab " searches for "ab".
                    content=et_content.getText().toString().trim();
                    page=1;
                    getData();
                }
            }
        });
        adapter.setOnItemClickListener(new ShareAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // If urlType is null, no post fields are copied, and the message is built from
                // whatever the last tap left behind.
                if ((bean.getUrlType()) != null) {
                    messageDynamicId=bean.getDynamicId().toString();
                    messageType=bean.getUrlType().toString();
                    messageAvater=bean.getAvatar();
                    messageNickName=bean.getNickname();
                    messageContent=bean.getContent();
                    // Type "0" leaves imageVideoUrl unchanged; "1" takes the first entry of a
                    // comma list, so "a.jpg,b.jpg" gives "a.jpg"; "2" uses the video cover image.
                    if (!(String.valueOf(bean.getUrlType())).equals("0")) {
                        if ((String.valueOf(bean.getUrlType())).equals("1")) {
                            String imgVideoUrls = bean.getImgVideoUrl();
                            ArrayList<String> urls = new ArrayList<>(Arrays.asList(imgVideoUrls.split(",")));
                            imageVideoUrl=urls.get(0);
                        } else if (String.valueOf(bean.getUrlType()).equals("2")) {
                            imageVideoUrl=bean.getVideoImg();
                        }
                    }
                }
                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;//会话类型
                GuangchanMessage shareMessage = GuangchanMessage.obtain(messageDynamicId, messageType, messageAvater,messageNickName,
                        messageContent,imageVideoUrl,shared.getSharedPreference("uid","").toString());//自定义的消息体
                // The target id comes from the tapped friend's uid; position has to be a valid
                // index in list.
                Message myMessage = Message.obtain(list.get(position).getUid()+"", conversationType, shareMessage);//根据会话类型id，构建消息

                RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {//发送自定义消息
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        // The screen closes only after a send succeeds; on failure a toast appears
                        // and the user stays on the list.
                        CustomToast.INSTANCE.showToast(ShareListActivity.this, "分享成功");
                        finish();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        CustomToast.INSTANCE.showToast(ShareListActivity.this, "分享失败");
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
    /**
     * Fetches one page of friends for the current page and content and merges the rows into list.
     */
    private void getData() {
        //搜索我的好友
        Map<String,Object> map=new HashMap<>();
        map.put("pageNum",page);
        map.put("pageSize",10);
        map.put("searchName",content);
        new UserModel().registerget(this, map, MyApplication.path+"user-provider/api/user/uini-user-concern/my-friend-page", new ViewCallback() {
            @Override
            public void success(Object object) {
                // The refresh or load-more spinner stops before the code check, so it stops even
                // when the server returns something other than "200".
                JSONObject jsonObject = JSON.parseObject(object.toString());
                // On page 1 the old rows are cleared before the new ones are added, so a refresh
                // or a new search replaces the list.
                if (page==1){
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
                if (jsonObject.getString("code").equals("200")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    if (jsonArray!=null&&jsonArray.size()>0) {
                        rl_error.setVisibility(View.GONE);
                        List<MiYouBean> pageItems = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            MiYouBean bean= jsonArray.getObject(i, MiYouBean.class);
                            pageItems.add(bean);
                        }
                        list.addAll(pageItems);
                        // The setFirst flag follows whether the search box is empty at the time
                        // the response arrives.
                        if (et_content.getText().toString().isEmpty()){
                            adapter.setFirst(true);
                        }else {
                            adapter.setFirst(false);
                        }
                        adapter.notifyDataSetChanged();
                        // A short page means the end: 7 rows on page 3 turns off further
                        // load-more.
                        if (pageItems.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }else {
                        // An empty first page shows the empty-state layout, and also hides the
                        // search bar when no search term is set.
                        if (page == 1) {
                            if (content.isEmpty()){
                                rl_search.setVisibility(View.GONE);
                            }
                            rl_error.setVisibility(View.VISIBLE);
                            showErrorLayout(rl_error, null, jsonObject.getString("code"), "暂无数据",
                                    "没有找到你想要的内容", R.drawable.iv_kong);
                        }else {
                            // An empty later page puts page back to what it was before, so page 4
                            // coming back empty leaves page at 3.
                            page--;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }

            @Override
            public void fail(HwMessage error) {
                if (page==1){
                    refreshLayout.finishRefresh(false);
                }else {
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
                CustomToast.INSTANCE.showToast(ShareListActivity.this, "加载失败");
            }
        });
    }


}
