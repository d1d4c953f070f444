/*
 * Stand-in of RongCloud IMKit/IMLib: one conversation found by a message search, with the number
 * of matching messages (its latest message is the latest match).
 */
package io.rong.imlib.model;

import java.io.Serializable;

public class SearchConversationResult implements Serializable {
    private Conversation conversation;
    private int matchCount;

    public SearchConversationResult(Conversation conversation, int matchCount) {
        this.conversation = conversation;
        this.matchCount = matchCount;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public int getMatchCount() {
        return matchCount;
    }
}
