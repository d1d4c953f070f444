/*
 * Stand-in of RongCloud IMKit/IMLib: how the message item frame shows a provider's messages.
 */
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    /** Show "已读" beside sent private messages the other side has read. */
    public boolean showReadState = false;
    public boolean showPortrait = true;
    public boolean showContentBubble = true;
    public boolean showWarning = true;
}
