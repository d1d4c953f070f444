/*
 * Stand-in of RongCloud IMKit/IMLib: the conversation screen, a plain view built in code: the
 * message list (rendered by the message item providers, app's first) with pull-down for older
 * messages, and the input area (RongExtension). The conversation comes from the activity's extras
 * "ConversationType" and "targetId" (as RouteUtils puts them). It loads the latest history from
 * the IM relay, marks the conversation read, adds received and sent messages as they come, drops
 * deleted ones, and redraws when cached names change. Header views (addHeaderView) sit on top of
 * the list.
 */
package io.rong.imkit.conversation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its whole view tree in code, a refresh layout around the message list above a
 * RongExtension, where IMKit's ConversationFragment inflates a layout resource, so views an app
 * looks up by that layout's ids are not there.
 */
public class ConversationFragment extends Fragment implements IMCenter.KitEventListener, RongUserInfoManager.UserDataObserver {
    private static final int PAGE = 20;

    protected Conversation.ConversationType mConversationType;
    protected String mTargetId;
    protected RecyclerView mList;
    protected SwipeRefreshLayout mRefreshLayout;
    protected RongExtension mRongExtension;
    protected BaseAdapter<UiMessage> mAdapter;
    private final List<UiMessage> mUiMessages = new ArrayList<>();
    private boolean resumed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        readConversation();
        Context c = inflater.getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mRefreshLayout = new SwipeRefreshLayout(c);
        mList = new RecyclerView(c);
        LinearLayoutManager manager = new LinearLayoutManager(c);
        manager.setStackFromEnd(true);
        mList.setLayoutManager(manager);
        mAdapter = new BaseAdapter<>(null, RongConfigCenter.conversationConfig().getMessageListProvider());
        mList.setAdapter(mAdapter);
        mRefreshLayout.addView(mList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRefreshLayout.setOnRefreshListener(this::loadOlder);
        root.addView(mRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mRongExtension = new RongExtension(c);
        root.addView(mRongExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void readConversation() {
        Bundle args = getArguments();
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        String type = args != null ? args.getString(RouteUtils.CONVERSATION_TYPE) : null;
        String target = args != null ? args.getString(RouteUtils.TARGET_ID) : null;
        if (type == null && intent != null) {
            type = intent.getStringExtra(RouteUtils.CONVERSATION_TYPE);
        }
        if (target == null && intent != null) {
            target = intent.getStringExtra(RouteUtils.TARGET_ID);
        }
        mConversationType = Conversation.ConversationType.fromName(type == null ? "private" : type);
        mTargetId = target;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRongExtension.bindToConversation(this, mConversationType, mTargetId);
        IMCenter.getInstance().addKitEventListener(this);
        RongUserInfoManager.getInstance().addUserDataObserver(this);
        loadLatest();
    }

    /** Adds a view above the messages. */
    public void addHeaderView(View headerView) {
        if (mAdapter != null && headerView != null) {
            mAdapter.addHeaderView(headerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        IMCenter.getInstance().setOpenConversation(mConversationType, mTargetId);
        markRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        IMCenter.getInstance().setOpenConversation(null, null);
    }

    @Override
    public void onDestroyView() {
        IMCenter.getInstance().removeKitEventListener(this);
        RongUserInfoManager.getInstance().removeUserDataObserver(this);
        super.onDestroyView();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRongExtension != null) {
            mRongExtension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    private void markRead() {
        if (mTargetId != null) {
            IMCenter.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
        }
    }

    private void loadLatest() {
        if (mTargetId == null) {
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, -1, PAGE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                mUiMessages.clear();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    mUiMessages.add(new UiMessage(messages.get(i)));
                }
                show(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    private void loadOlder() {
        int oldest = -1;
        for (UiMessage m : mUiMessages) {
            if (m.getMessageId() > 0) {
                oldest = m.getMessageId();
                break;
            }
        }
        if (oldest <= 0 || mTargetId == null) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, oldest, PAGE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                for (Message m : messages) {
                    mUiMessages.add(0, new UiMessage(m));
                }
                mRefreshLayout.setRefreshing(false);
                show(false);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void show(boolean toEnd) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setDataCollection(mUiMessages);
        if (toEnd && mAdapter.getItemCount() > 0) {
            mList.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    private boolean ours(Message message) {
        return message.getConversationType() == mConversationType && mTargetId != null && mTargetId.equals(message.getTargetId());
    }

    @Override
    public void onReceived(Message message) {
        if (!ours(message)) {
            return;
        }
        mUiMessages.add(new UiMessage(message));
        show(true);
        if (resumed) {
            markRead();
        }
    }

    @Override
    public void onMessageSent(Message message) {
        if (!ours(message)) {
            return;
        }
        for (UiMessage m : mUiMessages) {
            if (m.getMessage() == message || (message.getMessageId() > 0 && m.getMessageId() == message.getMessageId())) {
                m.setMessage(message);
                show(false);
                return;
            }
        }
        mUiMessages.add(new UiMessage(message));
        show(true);
    }

    @Override
    public void onMessagesDeleted(int[] messageIds) {
        boolean changed = false;
        for (int id : messageIds) {
            for (int i = mUiMessages.size() - 1; i >= 0; i--) {
                if (mUiMessages.get(i).getMessageId() == id) {
                    mUiMessages.remove(i);
                    changed = true;
                }
            }
        }
        if (changed) {
            show(false);
        }
    }

    @Override
    public void onConversationChanged(Conversation.ConversationType type, String targetId, boolean historyCleared) {
        if (historyCleared && type == mConversationType && targetId != null && targetId.equals(mTargetId)) {
            mUiMessages.clear();
            show(false);
        }
    }

    @Override
    public void onUserDataUpdated() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
