/*
 * Stand-in of RongCloud IMKit/IMLib: listener of taps on an emoji board (emoji, delete key).
 */
package io.rong.imkit.conversation.extension.component.emoticon;

public interface IEmojiItemClickListener {
    void onEmojiClick(String emoji);

    void onDeleteClick();
}
