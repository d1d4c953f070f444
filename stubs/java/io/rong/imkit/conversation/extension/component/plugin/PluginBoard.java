/*
 * Stand-in of RongCloud IMKit/IMLib: the "+" board of the conversation screen: one entry (icon and
 * title) per plugin of the extension config, a tap runs the plugin. The app's chat screen sets the
 * static flags: blackFlag and cancelFlag stop the plugins as they stop text sending (InputPanel);
 * forbiddenFlag is kept for the app.
 */
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.inputpanel.InputPanel;
import io.rong.imkit.widget.KitViews;

import java.util.List;

/**
 * Lays all plugins out in rows of four on one panel, where IMKit pages them; the static block and
 * cancel flags checked before each tap are not part of IMKit's board.
 */
public class PluginBoard {
    public static String blackFlag = "";
    public static String forbiddenFlag = "";
    public static String cancelFlag = "";
    private static final int PER_ROW = 4;

    private final LinearLayout root;
    private final List<IPluginModule> plugins;

    public PluginBoard(final Fragment fragment, final RongExtension extension, List<IPluginModule> plugins) {
        this.plugins = plugins;
        Context c = extension.getContext();
        root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, KitViews.dp(c, 10), 0, KitViews.dp(c, 10));
        root.setBackgroundColor(Color.parseColor("#F7F7F7"));
        LinearLayout row = null;
        for (int i = 0; i < plugins.size(); i++) {
            if (i % PER_ROW == 0) {
                row = new LinearLayout(c);
                row.setOrientation(LinearLayout.HORIZONTAL);
                root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final int index = i;
            final IPluginModule plugin = plugins.get(i);
            LinearLayout item = new LinearLayout(c);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(c);
            icon.setImageDrawable(plugin.obtainDrawable(c));
            item.addView(icon, new LinearLayout.LayoutParams(KitViews.dp(c, 48), KitViews.dp(c, 48)));
            TextView title = new TextView(c);
            title.setText(plugin.obtainTitle(c));
            title.setTextSize(12);
            title.setGravity(Gravity.CENTER);
            item.addView(title);
            item.setOnClickListener(v -> {
                if (InputPanel.mayDeliver(v.getContext(), blackFlag, cancelFlag)) {
                    plugin.onClick(fragment, extension, index);
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (row != null) {
            for (int k = plugins.size() % PER_ROW; k != 0 && k < PER_ROW; k++) {
                row.addView(new View(c), new LinearLayout.LayoutParams(0, 1, 1f));
            }
        }
    }

    public View getRootView() {
        return root;
    }

    public List<IPluginModule> getPluginModules() {
        return plugins;
    }
}
