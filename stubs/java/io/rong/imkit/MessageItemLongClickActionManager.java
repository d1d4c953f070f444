/*
 * Stand-in of RongCloud IMKit/IMLib: the actions offered on a long-pressed message (copy text,
 * delete). The conversation screen sets group to its ConversationType extra.
 */
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageItemLongClickActionManager {
    /** The open conversation's type name ("private", "group", "system"), set by the app's screen. */
    public static String group;

    public static void showActions(final Context context, final UiMessage uiMessage) {
        final Message message = uiMessage.getMessage();
        final List<String> titles = new ArrayList<>();
        if (message.getContent() instanceof TextMessage) {
            titles.add("复制");
        }
        titles.add("删除");
        new AlertDialog.Builder(context)
                .setItems(titles.toArray(new String[0]), (dialog, which) -> {
                    if ("复制".equals(titles.get(which))) {
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm != null) {
                            cm.setPrimaryClip(ClipData.newPlainText("text", ((TextMessage) message.getContent()).getContent()));
                        }
                    } else {
                        IMCenter.getInstance().deleteMessages(message.getConversationType(), message.getTargetId(),
                                new int[]{message.getMessageId()}, null);
                    }
                })
                .show();
    }
}
