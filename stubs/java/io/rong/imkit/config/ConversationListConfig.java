/*
 * Stand-in of RongCloud IMKit/IMLib: settings of the conversation list: its row providers (private
 * rows, then every other type) and the app's behaviour listener.
 */
package io.rong.imkit.config;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.conversationlist.provider.PrivateConversationProvider;
import io.rong.imkit.widget.adapter.ProviderManager;

public class ConversationListConfig {
    private final ProviderManager<BaseUiConversation> providers = new ProviderManager<>();
    private ConversationListBehaviorListener listener;

    ConversationListConfig() {
        providers.addProvider(new PrivateConversationProvider());
        providers.addProvider(new BaseConversationProvider());
    }

    public ProviderManager<BaseUiConversation> getProviderManager() {
        return providers;
    }

    public void setBehaviorListener(ConversationListBehaviorListener listener) {
        this.listener = listener;
    }

    public ConversationListBehaviorListener getListener() {
        return listener;
    }
}
