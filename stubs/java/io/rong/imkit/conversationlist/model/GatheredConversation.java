/*
 * Stand-in of RongCloud IMKit/IMLib: a list row standing for all conversations of one type (opened
 * as a sub-list). This stand-in's list shows every conversation on its own, so it makes none.
 */
package io.rong.imkit.conversationlist.model;

import android.content.Context;

import io.rong.imlib.model.Conversation;

public class GatheredConversation extends BaseUiConversation {
    public Conversation.ConversationType mGatheredType;

    public GatheredConversation(Context context, Conversation conversation) {
        super(context, conversation);
        mGatheredType = conversation.getConversationType();
    }
}
