/*
 * Shows the IM conversation list and adds per-user status fetched from the app's own server. The
 * view model's LiveData emits conversation lists. The list observer joins their target ids into a
 * comma list, and checkStatus posts that list to the server. It then copies the returned flags,
 * names and avatars onto the matching conversations and into the IM user and group caches, and
 * only then gives the list to the adapter. Pull-to-refresh and load-more ask the view model for
 * data, and its refresh events close the spinners. Item clicks open chats, long clicks offer pin
 * and delete, and a TopMychatEvent reruns the status query.
 */
package com.torsavel.uini.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.SearchresultActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.TopMychatEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

import io.rong.common.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.ConversationListAdapter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel;
import io.rong.imkit.event.Event;
import io.rong.imkit.model.NoticeContent;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.widget.refresh.SmartRefreshLayout;
import io.rong.imkit.widget.refresh.api.RefreshLayout;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imkit.widget.refresh.listener.OnLoadMoreListener;
import io.rong.imkit.widget.refresh.listener.OnRefreshListener;
import io.rong.imkit.widget.refresh.wrapper.RongRefreshHeader;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话列表的具体实现
 */
public class ConversationListFragment extends Fragment implements BaseAdapter.OnItemClickListener {
    /**
     * The tag is the simple name of the IM kit's own ConversationListFragment, so this class logs
     * under that name.
     */
    private final String TAG = io.rong.imkit.conversationlist.ConversationListFragment.class.getSimpleName();
    /**
     * Delay in milliseconds before a notice is shown while the notice bar is hidden.
     */
    protected final long NOTICE_SHOW_DELAY_MILLIS = 4000L;
    protected RecyclerView mList;
    protected View mNoticeContainerView;
    protected TextView mNoticeContentTv;
    protected ImageView mNoticeIconIv;
    protected SmartRefreshLayout mRefreshLayout;
    protected ConversationListViewModel mConversationListViewModel;
    /**
     * Bound to the main looper so delayed notice updates run on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Built during field initialisation by onResolveAdapter, which also assigns this field itself.
     */
    protected ConversationListAdapter mAdapter = onResolveAdapter();
    private LinearLayout search;
    private BlackDao blackDao;
    /**
     * Size of the last list that started a status query; a different size triggers a new query.
     */
    private int uiConversation = 0;
    /**
     * Rebuilt from empty on every list emission as the target ids, each followed by a comma.
     */
    private String chatUid = "";
    /**
     * Last joined id list, kept for onEvent; it is cleared when the list becomes empty.
     */
    private String uid = "";

    /**
     * Last list enriched by checkStatus, shown again when an emission has the same size as before.
     */
    private List<BaseUiConversation> uiConversationss = new ArrayList<>();

    public ConversationListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here lets onEvent receive TopMychatEvent posts.
        EventBus.getDefault().register(this);
        blackDao = BlackDao.getInstance(getActivity());
        return inflater.inflate(R.layout.rc_conversationlist_fragment, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an initialised SDK this returns before any view lookup or view model creation,
        // so mConversationListViewModel stays null; onResume and the refresh handlers check for
        // that.
        if (!IMCenter.getInstance().isInitialized()) {
            RLog.e(TAG, "Please init SDK first!");
            return;
        }

        mList = view.findViewById(R.id.rc_conversation_list);
        mRefreshLayout = view.findViewById(R.id.rc_refresh);
        mAdapter.setItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(mAdapter);
        mNoticeContainerView = view.findViewById(R.id.rc_conversationlist_notice_container);
        mNoticeContentTv = view.findViewById(R.id.rc_conversationlist_notice_tv);
        mNoticeIconIv = view.findViewById(R.id.rc_conversationlist_notice_icon_iv);
        search = view.findViewById(R.id.search);
        // The refresh layout is set up before subscribeUi, so refresh events from the view model
        // always find listeners and a layout to finish.
        initRefreshView();
        subscribeUi();
        mList.scrollToPosition(mAdapter.getItemCount() - 1);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchresultActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mConversationListViewModel != null) {
            // Clears pending notifications every time the list becomes visible.
            mConversationListViewModel.clearAllNotification();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    protected void initRefreshView() {
        mRefreshLayout.setNestedScrollingEnabled(false);
        mRefreshLayout.setRefreshHeader(new RongRefreshHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new RongRefreshHeader(getContext()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the count forces the next emission to run a fresh status query, even
                // when the size is unchanged.
                uiConversation = 0;
                ConversationListFragment.this.onConversationListRefresh(refreshLayout);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ConversationListFragment.this.onConversationListLoadMore();
            }
        });
    }

    protected void subscribeUi() {
        mConversationListViewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        // Starts the first load with both arguments false; the refresh handlers below pass true as
        // the second argument.
        mConversationListViewModel.getConversationList(false, false);
        mConversationListViewModel.getConversationListLiveData().observe(getViewLifecycleOwner(), new Observer<List<BaseUiConversation>>() {
            @Override
            public void onChanged(@Nullable List<BaseUiConversation> uiConversationList) {
                RLog.d(TAG, "conversation list onChanged.");
                chatUid = "";
                // Stored in a static on MyApplication so onEvent can rerun the query on this same
                // list.
                MyApplication.listBaseUiConversation = uiConversationList;
                if (uiConversationList.size() > 0) {
                    // Example: the last query covered 3 conversations. An emission of 4 queries
                    // the server again, while another emission of 4 reuses uiConversationss
                    // without a network call.
                    if (uiConversation != uiConversationList.size()) {
                        for (int i = 0; i < uiConversationList.size(); i++) {
                            // Example: targets "a" and "b" give "a,b,"; checkStatus removes the
                            // final comma.
                            chatUid = chatUid + uiConversationList.get(i).mCore.getTargetId() + ",";
                            uid = chatUid;
                        }
                        if (chatUid.equals("")) {
                            mAdapter.setDataCollection(uiConversationList);
                        } else {
                            checkStatus(chatUid, uiConversationList);
                        }
                        // Recorded as soon as the query is sent, before any response arrives.
                        uiConversation = uiConversationList.size();
                    } else {
                        // The adapter then shows the earlier enriched list rather than the objects
                        // in this emission.
                        if (uiConversationss != null && uiConversationss.size() > 0) {
                            mAdapter.setDataCollection(uiConversationss);
                        }
                    }
                } else {
                    // An empty list clears uid, so onEvent skips the server query.
                    uid = "";
                    uiConversation = 0;
                    mAdapter.setDataCollection(uiConversationList);
                }
            }
        });

        mConversationListViewModel.getNoticeContentLiveData().observe(getViewLifecycleOwner(), new Observer<NoticeContent>() {
            @Override
            public void onChanged(@Nullable final NoticeContent noticeContent) {
                // While the bar is hidden, the update waits 4000 ms and then reads the LiveData's
                // current value, so the latest notice is shown, not necessarily this one. While
                // the bar is visible, the update happens at once.
                if (mNoticeContainerView.getVisibility() == View.GONE) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateNoticeContent(mConversationListViewModel.getNoticeContentLiveData().getValue());
                        }
                    }, NOTICE_SHOW_DELAY_MILLIS);
                } else {
                    updateNoticeContent(noticeContent);
                }
            }
        });
        mConversationListViewModel.getRefreshEventLiveData().observe(getViewLifecycleOwner(), new Observer<Event.RefreshEvent>() {
            @Override
            public void onChanged(Event.RefreshEvent refreshEvent) {
                // Each finished state closes only its own spinner: LoadFinish ends load-more and
                // RefreshFinish ends pull-to-refresh.
                if (refreshEvent.state.equals(RefreshState.LoadFinish)) {
                    mRefreshLayout.finishLoadMore();
                } else if (refreshEvent.state.equals(RefreshState.RefreshFinish)) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    protected void onConversationListRefresh(RefreshLayout refreshLayout) {
        if (mConversationListViewModel != null) {
            mConversationListViewModel.getConversationList(false, true);
        }
    }

    protected void onConversationListLoadMore() {
        if (mConversationListViewModel != null) {
            // Load-more passes true as the first argument, while refresh passes false.
            mConversationListViewModel.getConversationList(true, true);
        }
    }

    /**
     * A null notice leaves the bar as it is. An icon id of 0 keeps whatever icon was set before.
     */
    protected void updateNoticeContent(NoticeContent content) {
        if (content == null) {
            return;
        }
        // 设置内容
        if (content.isShowNotice()) {
            mNoticeContainerView.setVisibility(View.VISIBLE);
            mNoticeContentTv.setText(content.getContent());
            // 设置ICON
            if (content.getIconResId() != 0) {
                mNoticeIconIv.setImageResource(content.getIconResId());
            }
        } else {
            mNoticeContainerView.setVisibility(View.GONE);
        }
    }


    /**
     * Called from the mAdapter field initializer. It assigns the field, sets the layout-based
     * empty view and resets the query counter.
     */
    protected ConversationListAdapter onResolveAdapter() {
        mAdapter = new ConversationListAdapter();
        mAdapter.setEmptyView(R.layout.rc_conversationlist_empty_view);
        uiConversation = 0;
        return mAdapter;
    }

    /**
     * item点击处理的方法。是否拦截由开发者控制
     *
     * @param view     itemView
     * @param position item在Adapter中的位置
     */
    @Override
    public void onItemClick(View view, final ViewHolder holder, int position) {
        // Negative positions, such as RecyclerView.NO_POSITION, are ignored.
        if (position < 0) {
            return;
        }
        final BaseUiConversation uiConversation = mAdapter.getItem(position);
        ConversationListBehaviorListener behaviorListener = RongConfigCenter.conversationListConfig().getListener();
        // A configured listener that returns true takes over the click entirely.
        boolean isIntercepted = behaviorListener != null && behaviorListener.onConversationClick(view.getContext(), view, uiConversation);
        if (!isIntercepted) {
            // Group chats open directly and do not need the server status.
            if (uiConversation.mCore.getConversationType() == Conversation.ConversationType.GROUP) {
                RouteUtils.routeToConversationActivity(view.getContext(), uiConversation.mCore.getConversationType(), uiConversation.mCore.getTargetId());
            } else {
                // cancelFlag is set only by checkStatus, so a private conversation opens only
                // after server status has been merged into this item.
                if (uiConversation.getCancelFlag() != null) {
                    if (uiConversation != null && uiConversation.mCore != null) {
                                if (uiConversation instanceof GatheredConversation) {
                                    // A gathered item opens a sub-list keyed by its gathered type,
                                    // titled with the conversation title.
                                    RouteUtils.routeToSubConversationListActivity(view.getContext(), ((GatheredConversation) uiConversation).mGatheredType, uiConversation.mCore.getConversationTitle());
                                } else {
                                    RouteUtils.routeToConversationActivity(view.getContext(), uiConversation.mCore.getConversationType(), uiConversation.mCore.getTargetId());
                                }
                            } else {
                                RLog.e(TAG, "invalid conversation.");
                            }
                }
            }

        } else {
            RLog.d(TAG, "ConversationList item click event has been intercepted by App.");
        }
    }

    /**
     * item长按处理的方法。是否拦截由开发者控制
     *
     * @param view     itemView
     * @param position item在Adapter中的位置
     * @return 是否被拦截
     */
    @Override
    public boolean onItemLongClick(View view, ViewHolder holder, int position) {
        // Returns false for an invalid position, so the press is not consumed.
        if (position < 0) {
            return false;
        }

        final BaseUiConversation baseUiConversation = mAdapter.getItem(position);

        ConversationListBehaviorListener behaviorListener = RongConfigCenter.conversationListConfig().getListener();
        boolean isIntercept = behaviorListener != null && behaviorListener.onConversationLongClick(view.getContext(), view, baseUiConversation);
        if (!isIntercept) {
            final Dialog dialog = new Dialog(getActivity(), R.style.Tips);
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delect, null);
            TextView zdlt = dialogView.findViewById(R.id.zdlt);
            TextView schh = dialogView.findViewById(R.id.schh);
            // Gathered conversations keep the pin button's label from the layout.
            if (baseUiConversation instanceof GatheredConversation) {
            } else {
                if (baseUiConversation.mCore.isTop()) {
                    zdlt.setText("取消置顶聊天");
                } else {
                    zdlt.setText("置顶聊天");
                }
            }

            Window window = dialog.getWindow();
            // Zero padding together with MATCH_PARENT width makes the dialog span the full screen
            // width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.horizontalMargin = 0;
            window.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(dialogView);
            dialog.show();

            zdlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the pin to the opposite of the current state. Both callbacks are
                    // empty, so the result is not reported here.
                    IMCenter.getInstance().setConversationToTop(baseUiConversation.mCore.getConversationType(), baseUiConversation.mCore.getTargetId(), !baseUiConversation.mCore.isTop(), false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                    dialog.dismiss();
                }
            });

            schh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the relation on the app server first, then deletes local messages,
                    // clears remote history with a time argument of 0 and removes the conversation
                    // from the IM list.
                    delect(baseUiConversation.mCore.getTargetId());

                    RongIMClient.getInstance().deleteMessages(baseUiConversation.mCore.getConversationType(), baseUiConversation.mCore.getTargetId(), null);
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(baseUiConversation.mCore.getConversationType(), baseUiConversation.mCore.getTargetId(), 0, null);
                    IMCenter.getInstance().removeConversation(baseUiConversation.mCore.getConversationType(), baseUiConversation.mCore.getTargetId(), null);
                    dialog.dismiss();
                }
            });
        }
        // Always returns true for valid positions, so the long press is consumed whether or not a
        // listener intercepted it.
        return true;
    }

    /**
     * 添加HeaderView
     *
     * @param headerView View类型
     */
    public void addHeaderView(View headerView) {
        mAdapter.addHeaderView(headerView);
    }

    /**
     * 添加FooterView
     *
     * @param footerView View类型
     */
    public void addFooterView(View footerView) {
        mAdapter.addFootView(footerView);
    }

    /**
     * 支持设置自定义的emptyView
     *
     * @param emptyView view类型
     */
    public void setEmptyView(View emptyView) {
        // Replaces the empty view set in onResolveAdapter.
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * 支持设置自定义的emptyView
     *
     * @param layoutResId layoutId
     */
    public void setEmptyView(int layoutResId) {
        mAdapter.setEmptyView(layoutResId);
    }

    /**
     * Asks the app server to remove the chat relation with targetUid; the IM data is removed
     * separately by the caller.
     */
    public void delect(String targetUid) {
        Map<String, String> map = new HashMap<>();
        map.put("chatUid", targetUid);
        UserModel userModel = new UserModel();
        userModel.registerdelect(getActivity(), map, MyApplication.path + "user-provider/api/user/uini-user-chat/delete-chat-relation", new ViewCallback() {
            @Override
            public void success(Object json) {
                JSONObject jsonObject = JSON.parseObject(json.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                // The code is compared as a string. Only "200" shows the success toast, and other
                // codes give no feedback.
                if (code.equals("200")) {
                    CustomToast.INSTANCE.showToast(getActivity(), "删除成功");
                }
            }

            @Override
            public void fail(HwMessage message) {
                // Transport failures show the failure message as a toast.
                CustomToast.INSTANCE.showToast(getActivity(), message.result);
            }
        });
    }

    /**
     * Merges server status for the listed ids into uiConversationList and refreshes the IM caches.
     * It expects a non-empty id string that ends in a comma.
     */
    public void checkStatus(String targetUids, List<BaseUiConversation> uiConversationList) {
        Map<String, String> map = new HashMap<>();
        // Strips the trailing comma: "a,b," is sent as "a,b".
        map.put("chatUids", targetUids.substring(0, targetUids.length() - 1));
        UserModel userModel = new UserModel();
        userModel.registerget(getActivity(), map, MyApplication.path + "user-provider/api/user/chit-chat/get-chit-chat-info", new ViewCallback() {
            @Override
            public void success(Object json) {
                JSONObject jsonObject = JSON.parseObject(json.toString());
                String code = String.valueOf(jsonObject.getString("code"));
                if (code.equals("200")) {
                    JSONArray array = JSON.parseArray(jsonObject.getString("data"));
                    // An empty data array leaves the adapter and uiConversationss unchanged.
                    if (array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            // Each entry carries buildFrom as a nested JSON string with value and
                            // desc fields.
                            JSONObject buildFrom = JSON.parseObject(array.getJSONObject(i).getString("buildFrom"));
                            for (int j = 0; j < uiConversationList.size(); j++) {
                                // The inner loop updates every conversation whose target id
                                // matches the entry's uid.
                                if (uiConversationList.get(j).mCore.getTargetId().equals(array.getJSONObject(i).getString("uid"))) {
                                    uiConversationList.get(j).setOnline(array.getJSONObject(i).getString("onlineFlag"));
                                    uiConversationList.get(j).setCancelFlag(array.getJSONObject(i).getString("cancelFlag"));
                                    uiConversationList.get(j).setBlackFlag(array.getJSONObject(i).getString("blackFlag"));
                                    uiConversationList.get(j).setStarImage(array.getJSONObject(i).getString("starImage"));
                                    uiConversationList.get(j).setVipFlag(array.getJSONObject(i).getString("vipFlag"));
                                    uiConversationList.get(j).setUid(array.getJSONObject(i).getString("uid"));
                                    uiConversationList.get(j).setGroupType(array.getJSONObject(i).getString("groupType"));
                                    uiConversationList.get(j).setNickname(array.getJSONObject(i).getString("nickName"));
                                    // The label is chosen in order: isFriend "1" gives "密友", a
                                    // buildFrom value of "0" gives an empty label, and any other
                                    // value uses buildFrom's desc.
                                    if (array.getJSONObject(i).getString("isFriend").equals("1")) {
                                        uiConversationList.get(j).setBuildFrom("密友");
                                    } else if (buildFrom.getString("value").equals("0")) {
                                        uiConversationList.get(j).setBuildFrom("");
                                    } else {
                                        uiConversationList.get(j).setBuildFrom(buildFrom.getString("desc"));
                                    }

                                    // Group entries refresh the group cache. Other entries refresh
                                    // the user cache, with starImage stored as the user's extra.
                                    if (uiConversationList.get(j).mCore.getConversationType() == Conversation.ConversationType.GROUP) {
                                        Group groupInfo = new Group(array.getJSONObject(i).getString("uid"), array.getJSONObject(i).getString("nickName"), Uri.parse(array.getJSONObject(i).getString("avatar")));
                                        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                                    } else {
                                        // If blackDao.select returns "" the server nickname is
                                        // used; otherwise the stored value from blackDao replaces
                                        // it as the display name.
                                        if (blackDao.select(array.getJSONObject(i).getString("uid")).equals("")) {
                                            UserInfo userInfo = new UserInfo(array.getJSONObject(i).getString("uid"), array.getJSONObject(i).getString("nickName"), Uri.parse(array.getJSONObject(i).getString("avatar")));
                                            userInfo.setExtra(array.getJSONObject(i).getString("starImage"));
                                            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                                        } else {
                                            UserInfo userInfo = new UserInfo(array.getJSONObject(i).getString("uid"), blackDao.select(array.getJSONObject(i).getString("uid")), Uri.parse(array.getJSONObject(i).getString("avatar")));
                                            userInfo.setExtra(array.getJSONObject(i).getString("starImage"));
                                            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                                        }
                                    }
                                }
                            }
                        }
                        // Kept so that later emissions of the same size can reuse this enriched
                        // list.
                        uiConversationss = uiConversationList;
                        mAdapter.setDataCollection(uiConversationList);
                    }
                } else {
                    // A non-200 code shows the server's message field as a toast.
                    CustomToast.INSTANCE.showToast(getActivity(), jsonObject.getString("message"));
                }
            }

            // On failure the list is shown without server status, and the next emission queries
            // again.
            @Override
            public void fail(HwMessage message) {
                uiConversation = 0;
                mAdapter.setDataCollection(uiConversationList);
            }
        });
    }

    /**
     * Runs on the main thread because checkStatus ends by updating the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopMychatEvent event) {
        // 会话列表为空时没有可查询的uid
        if (uid.equals("")) {
            return;
        }
        // uid still ends in a comma, which is the form checkStatus expects.
        checkStatus(uid, MyApplication.listBaseUiConversation);
    }
}
