/*
 * Stand-in of RongCloud IMKit/IMLib: group mentions. When "@" is typed in a group conversation's
 * input, the app's IMentionedInputListener is asked (it opens its member picker); the member then
 * chosen (mentionMember) is written after the "@" in that input.
 */
package io.rong.imkit.feature.mention;

import android.text.Editable;
import android.widget.EditText;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private IMentionedInputListener listener;
    private WeakReference<EditText> input = new WeakReference<>(null);

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.listener = listener;
    }

    /** The input area saw "@" typed in a group conversation. */
    public void onMentionTyped(Conversation.ConversationType type, String targetId, EditText editText) {
        input = new WeakReference<>(editText);
        if (listener != null) {
            listener.onMentionedInput(type, targetId);
        }
    }

    public void mentionMember(UserInfo userInfo) {
        EditText editText = input.get();
        if (editText == null || userInfo == null) {
            return;
        }
        String name = userInfo.getName() == null ? "" : userInfo.getName();
        Editable text = editText.getText();
        int cursor = Math.max(0, editText.getSelectionStart());
        if (cursor > 0 && text.charAt(cursor - 1) == '@') {
            text.insert(cursor, name + " ");
        } else {
            text.insert(cursor, "@" + name + " ");
        }
        editText.requestFocus();
    }
}
