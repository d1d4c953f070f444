/*
 * Stand-in of RongCloud IMKit/IMLib: the input area under the conversation screen's message list:
 * the input row and the "+" board with the plugins the extension config gives for this
 * conversation. Plugins learn the conversation from it and start activities through it; results
 * come back to the plugin that asked.
 */
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.component.inputpanel.InputPanel;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.PluginBoard;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the input row and the plugin board, both built in code, with no emoticon board,
 * unlike IMKit's extension.
 */
public class RongExtension extends LinearLayout {
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private InputPanel inputPanel;
    private PluginBoard pluginBoard;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindToConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        removeAllViews();
        inputPanel = new InputPanel(this);
        addView(inputPanel.getRootView());
        List<IPluginModule> plugins = RongExtensionManager.getInstance().getExtensionConfig().getPluginModules(type, targetId);
        pluginBoard = new PluginBoard(fragment, this, plugins == null ? new ArrayList<>() : plugins);
        pluginBoard.getRootView().setVisibility(View.GONE);
        addView(pluginBoard.getRootView());
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public EditText getInputEditText() {
        return inputPanel == null ? null : inputPanel.getEditText();
    }

    public void togglePluginBoard() {
        if (pluginBoard != null) {
            View board = pluginBoard.getRootView();
            board.setVisibility(board.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public void collapseExtension() {
        if (pluginBoard != null) {
            pluginBoard.getRootView().setVisibility(View.GONE);
        }
    }

    /** Starts an activity for a plugin; the plugin's index rides in the request code's upper bits. */
    @SuppressWarnings("deprecation")
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        int index = pluginBoard == null ? -1 : pluginBoard.getPluginModules().indexOf(plugin);
        if (index < 0 || fragment == null) {
            return;
        }
        // A request code above 255 loses its upper bits here (300 goes out as 44) instead of
        // failing, unlike IMKit, which throws IllegalArgumentException for request codes of 256 or
        // more.
        fragment.startActivityForResult(intent, ((index + 1) << 8) + (requestCode & 0xff));
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (pluginBoard != null && index >= 0 && index < pluginBoard.getPluginModules().size()) {
            pluginBoard.getPluginModules().get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
