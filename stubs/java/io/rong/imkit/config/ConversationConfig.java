/*
 * Stand-in of RongCloud IMKit/IMLib: settings of the conversation screen: the message item
 * providers (the app's first, the kit's default last), the click listener and whether received
 * messages show the sender's name.
 */
package io.rong.imkit.config;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.conversation.messgelist.provider.DefaultMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imlib.model.MessageContent;

public class ConversationConfig {
    private final ProviderManager<UiMessage> providers = new ProviderManager<>();
    private ConversationClickListener clickListener;
    private boolean showReceiverUserTitle = true;

    ConversationConfig() {
        providers.addProvider(new DefaultMessageItemProvider());
    }

    public void addMessageProvider(IMessageProvider<? extends MessageContent> provider) {
        providers.addProvider(providers.getProviders().size() - 1, provider);
    }

    public ProviderManager<UiMessage> getMessageListProvider() {
        return providers;
    }

    /** The summary line of a message (conversation list, notifications) from the provider that shows it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Spannable getMessageSummary(Context context, MessageContent content) {
        if (content != null) {
            for (IViewProvider<UiMessage> p : providers.getProviders()) {
                if (p instanceof IMessageProvider && ((IMessageProvider) p).isSummaryType(content)) {
                    Spannable s = ((IMessageProvider) p).getSummarySpannable(context, content);
                    if (s != null) {
                        return s;
                    }
                }
            }
        }
        return new SpannableString("");
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        clickListener = listener;
    }

    public ConversationClickListener getConversationClickListener() {
        return clickListener;
    }

    public void setShowReceiverUserTitle(boolean show) {
        showReceiverUserTitle = show;
    }

    public boolean isShowReceiverUserTitle() {
        return showReceiverUserTitle;
    }
}
