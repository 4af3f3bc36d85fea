/*
 * Confirms deletion of one conversation: removes it from the message store and the new-friend
 * records by its id, refreshes the main screen's conversation list, then closes the dialog.
 */
package com.syvario.yoyo.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.syvario.chat.Conversation;
import com.syvario.chat.MessageStore;
import com.syvario.yoyo.activity.MainActivity;
import com.syvario.yoyo.db.DatabaseManager;

class ConfirmDeleteListener implements View.OnClickListener {
    /**
     * The host's context must be a MainActivity, since onClick casts it to reach the conversation
     * fragment.
     */
    final ConversationAdapter host;
    final Conversation item;
    final AlertDialog dialog;
    ConfirmDeleteListener(ConversationAdapter host, Conversation item, AlertDialog dialog) {
        this.host = host;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MessageStore.getInstance().deleteConversation(item.getId());
        DatabaseManager.getInstance().removeNewFriend(item.getId());
        ((MainActivity) host.context).conversationFragment.refresh();
        dialog.cancel();
    }
}
