/*
 * Stand-in of RongCloud IMKit/IMLib: the input row of the conversation screen: a text field, the
 * "+" toggle of the plugin board and the send button, which sends a text message through the kit.
 * The app's chat screen sets the static flags from its server's chat state: blackFlag ("0" none,
 * "1" I blocked the other side, anything else they blocked me) and cancelFlag ("1" the other
 * account is cancelled) stop sending with the app's wording; forbiddenFlag and friendFlag are kept
 * for the app. Typing "@" in a group asks the mention manager. Holding "按住说话" records with the
 * recorder stand-in (RecordManager) and sends the recording as a voice message on release.
 */
package io.rong.imkit.conversation.extension.component.inputpanel;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.widget.KitViews;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;
import io.rong.message.TextMessage;

import com.zlw.main.recorderlib.RecordManager;

public class InputPanel {
    public static String blackFlag = "";
    public static String forbiddenFlag = "";
    public static String cancelFlag = "";
    public static String friendFlag = "";

    private final LinearLayout root;
    private final EditText editText;
    private final Button send;

    public InputPanel(final RongExtension extension) {
        final Context c = extension.getContext();
        root = new LinearLayout(c);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(KitViews.dp(c, 8), KitViews.dp(c, 6), KitViews.dp(c, 8), KitViews.dp(c, 6));
        root.setBackgroundColor(Color.parseColor("#F7F7F7"));

        editText = new EditText(c);
        editText.setId(KitViews.id(c, "rc_edit_text"));
        editText.setHint("说点什么...");
        editText.setMaxLines(4);
        root.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView voice = new TextView(c);
        voice.setId(KitViews.id(c, "rc_audio_input_toggle"));
        voice.setText("按住说话");
        voice.setPadding(KitViews.dp(c, 8), 0, KitViews.dp(c, 4), 0);
        voice.setOnTouchListener((v, event) -> recordVoice(extension, event));
        root.addView(voice);

        TextView plus = new TextView(c);
        plus.setId(KitViews.id(c, "input_panel_add_or_send"));
        plus.setText("+");
        plus.setTextSize(24);
        plus.setPadding(KitViews.dp(c, 10), 0, KitViews.dp(c, 10), 0);
        plus.setOnClickListener(v -> extension.togglePluginBoard());
        root.addView(plus);

        send = new Button(c);
        send.setId(KitViews.id(c, "rc_send_toggle"));
        send.setText("发送");
        send.setOnClickListener(v -> sendText(extension));
        root.addView(send);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (extension.getConversationType() == Conversation.ConversationType.GROUP && count == 1
                        && start < s.length() && s.charAt(start) == '@') {
                    RongMentionManager.getInstance().onMentionTyped(extension.getConversationType(), extension.getTargetId(), editText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public View getRootView() {
        return root;
    }

    public EditText getEditText() {
        return editText;
    }

    private long recordStart;

    /** Press: starts recording; release: stops, and the recording goes out as a voice message. */
    private boolean recordVoice(final RongExtension extension, MotionEvent event) {
        RecordManager recorder = RecordManager.getInstance();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!mayDeliver(root.getContext(), blackFlag, cancelFlag)) {
                return true;
            }
            recordStart = SystemClock.elapsedRealtime();
            recorder.init((Application) root.getContext().getApplicationContext(), false);
            recorder.setRecordResultListener(file -> {
                int seconds = (int) Math.max(1, Math.round((SystemClock.elapsedRealtime() - recordStart) / 1000.0));
                Message message = Message.obtain(extension.getTargetId(), extension.getConversationType(),
                        HQVoiceMessage.obtain(Uri.fromFile(file), seconds));
                IMCenter.getInstance().sendMediaMessage(message, null, null, null);
            });
            recorder.start();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            recorder.stop();
        }
        return true;
    }

    private void sendText(RongExtension extension) {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (!mayDeliver(root.getContext(), blackFlag, cancelFlag)) {
            return;
        }
        Message message = Message.obtain(extension.getTargetId(), extension.getConversationType(), TextMessage.obtain(text));
        IMCenter.getInstance().sendMessage(message, null, null, null);
        editText.setText("");
    }

    /** Whether a message may go to the other side, by the app's block and cancel flags (with its toasts). */
    public static boolean mayDeliver(Context context, String black, String cancel) {
        if ("1".equals(cancel)) {
            Toast.makeText(context, "该用户已注销", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!TextUtils.isEmpty(black) && !"0".equals(black)) {
            Toast.makeText(context, "1".equals(black) ? "你已拉黑对方，无法发送消息" : "对方拉黑了你，无法发送消息",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
