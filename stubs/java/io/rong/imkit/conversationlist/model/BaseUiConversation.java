/*
 * Stand-in of RongCloud IMKit/IMLib: a conversation as the conversation list shows it: the IM
 * conversation (mCore, with title and portrait from the kit's user/group cache) plus the per-user
 * status the app merges in from its own server (online, black/cancel/VIP flags, star image, group
 * type, uid, nickname, "build from" label), which the list row shows.
 */
package io.rong.imkit.conversationlist.model;

import android.content.Context;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class BaseUiConversation {
    public Conversation mCore;
    protected Context mContext;
    private String online;
    private String cancelFlag;
    private String blackFlag;
    private String starImage;
    private String vipFlag;
    private String uid;
    private String groupType;
    private String nickname;
    private String buildFrom;

    public BaseUiConversation(Context context, Conversation conversation) {
        mContext = context;
        mCore = conversation;
        onUserInfoUpdate();
    }

    /** Takes the newer state of the same conversation, keeping what the app merged in. */
    public void onConversationUpdate(Conversation conversation) {
        mCore = conversation;
        onUserInfoUpdate();
    }

    /** Title and portrait from the kit's cache (group info for groups, user info otherwise). */
    public void onUserInfoUpdate() {
        if (mCore == null) {
            return;
        }
        if (mCore.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(mCore.getTargetId());
            if (group != null) {
                mCore.setConversationTitle(group.getName());
                mCore.setPortraitUrl(group.getPortraitUri() == null ? null : group.getPortraitUri().toString());
            }
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(mCore.getTargetId());
            if (user != null) {
                mCore.setConversationTitle(user.getName());
                mCore.setPortraitUrl(user.getPortraitUri() == null ? null : user.getPortraitUri().toString());
                if (starImage == null && user.getExtra() != null) {
                    starImage = user.getExtra();
                }
            }
        }
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(String cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public String getBlackFlag() {
        return blackFlag;
    }

    public void setBlackFlag(String blackFlag) {
        this.blackFlag = blackFlag;
    }

    public String getStarImage() {
        return starImage;
    }

    public void setStarImage(String starImage) {
        this.starImage = starImage;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBuildFrom() {
        return buildFrom;
    }

    public void setBuildFrom(String buildFrom) {
        this.buildFrom = buildFrom;
    }
}
