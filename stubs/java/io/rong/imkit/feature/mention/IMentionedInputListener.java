/*
 * Stand-in of RongCloud IMKit/IMLib: the app's hook when "@" is typed in a group chat (it opens
 * its member picker and returns true).
 */
package io.rong.imkit.feature.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
