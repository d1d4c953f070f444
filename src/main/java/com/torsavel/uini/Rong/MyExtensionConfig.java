/*
 * Adjusts the chat input panel's plugins for each conversation. It takes the default list, removes
 * every FilePlugin, then appends plugins that depend on the conversation type. Group chats get
 * location and Yaorong, and every other type gets Giftrong, Hirong, location and Yaorong. The
 * order of the add calls is the order the plugins appear in the returned list.
 */
package com.torsavel.uini.Rong;

import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.feature.location.plugin.DefaultLocationPlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.ListIterator;

public class MyExtensionConfig extends DefaultExtensionConfig {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType, targetId);
        // Removal goes through the ListIterator, so the list can change during the loop without a
        // ConcurrentModificationException.
        ListIterator<IPluginModule> it = pluginModules.listIterator();

        // 去掉默认的文件插件
        while (it.hasNext()) {
            IPluginModule pluginModule = it.next();
            if (pluginModule instanceof FilePlugin) {
                it.remove();
            }
        }

        // Only GROUP takes this branch; private and all other types take the else branch with the
        // two extra plugins.
        if(conversationType == Conversation.ConversationType.GROUP) {
            pluginModules.add(new DefaultLocationPlugin());
            pluginModules.add(new Yaorong());
        }else
        {
            pluginModules.add(new Giftrong());
            pluginModules.add(new Hirong());
            pluginModules.add(new DefaultLocationPlugin());
            pluginModules.add(new Yaorong());
        }

        return pluginModules;
    }
}
