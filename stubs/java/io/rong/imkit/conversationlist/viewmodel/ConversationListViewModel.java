/*
 * Stand-in of RongCloud IMKit/IMLib: the conversation list's data. It loads the signed-in user's
 * private, group and system conversations from the IM relay and keeps one list of
 * BaseUiConversation: rows already shown are updated in place (the app's merged status stays),
 * new ones added, gone ones dropped, in the relay's order (pinned first, then newest). It reloads
 * when messages come or go, conversations change, or cached names change; it reports finished
 * refreshes and shows a notice while the relay cannot be reached.
 */
package io.rong.imkit.conversationlist.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.event.Event;
import io.rong.imkit.model.NoticeContent;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ConversationListViewModel extends AndroidViewModel implements IMCenter.KitEventListener,
        RongUserInfoManager.UserDataObserver {
    private final List<BaseUiConversation> mUiConversationList = new ArrayList<>();
    private final MutableLiveData<List<BaseUiConversation>> listLiveData = new MutableLiveData<>();
    private final MutableLiveData<NoticeContent> noticeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event.RefreshEvent> refreshLiveData = new MutableLiveData<>();
    private boolean loading;
    private boolean again;

    public ConversationListViewModel(@NonNull Application application) {
        super(application);
        IMCenter.getInstance().addKitEventListener(this);
        RongUserInfoManager.getInstance().addUserDataObserver(this);
    }

    public LiveData<List<BaseUiConversation>> getConversationListLiveData() {
        return listLiveData;
    }

    public LiveData<NoticeContent> getNoticeContentLiveData() {
        return noticeLiveData;
    }

    public LiveData<Event.RefreshEvent> getRefreshEventLiveData() {
        return refreshLiveData;
    }

    public void clearAllNotification() {
        IMCenter.getInstance().clearAllNotification();
    }

    /** Loads the list; loadMore and isEventManual tell which spinner to close afterwards. */
    public void getConversationList(final boolean loadMore, final boolean isEventManual) {
        if (loading) {
            again = true;
            if (loadMore || isEventManual) {
                refreshLiveData.setValue(new Event.RefreshEvent(loadMore ? RefreshState.LoadFinish : RefreshState.RefreshFinish));
            }
            return;
        }
        loading = true;
        // Fetches every conversation of the three types in one call, so loadMore only picks which
        // spinner to close; IMKit's view model fetches a page at a time from the last loaded time
        // and appends older rows on load-more.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                merge(conversations);
                finished(loadMore, isEventManual);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                finished(loadMore, isEventManual);
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM);
    }

    private void finished(boolean loadMore, boolean isEventManual) {
        loading = false;
        if (loadMore) {
            refreshLiveData.setValue(new Event.RefreshEvent(RefreshState.LoadFinish));
        } else if (isEventManual) {
            refreshLiveData.setValue(new Event.RefreshEvent(RefreshState.RefreshFinish));
        }
        if (again) {
            again = false;
            getConversationList(false, false);
        }
    }

    private void merge(List<Conversation> conversations) {
        List<BaseUiConversation> next = new ArrayList<>();
        for (Conversation c : conversations) {
            BaseUiConversation ui = find(c.getConversationType(), c.getTargetId());
            if (ui == null) {
                ui = new BaseUiConversation(getApplication(), c);
            } else {
                ui.onConversationUpdate(c);
            }
            next.add(ui);
        }
        mUiConversationList.clear();
        mUiConversationList.addAll(next);
        listLiveData.setValue(mUiConversationList);
    }

    private BaseUiConversation find(Conversation.ConversationType type, String targetId) {
        for (BaseUiConversation ui : mUiConversationList) {
            if (ui.mCore.getConversationType() == type && ui.mCore.getTargetId().equals(targetId)) {
                return ui;
            }
        }
        return null;
    }

    @Override
    public void onReceived(Message message) {
        getConversationList(false, false);
    }

    @Override
    public void onMessageSent(Message message) {
        if (message.getSentStatus() != Message.SentStatus.SENDING) {
            getConversationList(false, false);
        }
    }

    @Override
    public void onMessagesDeleted(int[] messageIds) {
        getConversationList(false, false);
    }

    @Override
    public void onConversationChanged(Conversation.ConversationType type, String targetId, boolean historyCleared) {
        getConversationList(false, false);
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        noticeLiveData.setValue(new NoticeContent(!connected, connected ? "" : "连接已断开，正在重连...", 0));
        if (connected) {
            getConversationList(false, false);
        }
    }

    @Override
    public void onUserDataUpdated() {
        if (mUiConversationList.isEmpty()) {
            return;
        }
        for (BaseUiConversation ui : mUiConversationList) {
            ui.onUserInfoUpdate();
        }
        listLiveData.setValue(mUiConversationList);
    }

    @Override
    protected void onCleared() {
        IMCenter.getInstance().removeKitEventListener(this);
        RongUserInfoManager.getInstance().removeUserDataObserver(this);
        super.onCleared();
    }
}
