/*
 * Handles a long press on a conversation row. It passes the group id or the user id, chosen by
 * isGroup, together with the conversation to the adapter's showItemDialog.
 */
package com.syvario.yoyo.adapter;

import android.view.View;

import com.syvario.chat.Conversation;

class ConversationLongClickListener implements View.OnLongClickListener {
    final ConversationAdapter adapter;
    final boolean isGroup;
    final String groupId;
    final String userId;
    final Conversation session;

    ConversationLongClickListener(ConversationAdapter conversationAdapter, boolean isGroup,
                                  String groupId,
                                  String userId,
                                  Conversation session) {
        this.adapter = conversationAdapter;
        this.isGroup = isGroup;
        this.groupId = groupId;
        this.userId = userId;
        this.session = session;
    }

    @Override
    public boolean onLongClick(View view) {
        String key = isGroup ? this.groupId : this.userId;
        this.adapter.showItemDialog(key, this.session);
        // Returning false reports the long press to the view system as not consumed.
        return false;
    }
}
