/*
 * Subclasses Rong IM's ConversationListAdapter without changing any behaviour.
 */
package com.torsavel.uini.Adapter;

import io.rong.imkit.conversationlist.ConversationListAdapter;

public class CustomConversationListAdapter extends ConversationListAdapter {
}
