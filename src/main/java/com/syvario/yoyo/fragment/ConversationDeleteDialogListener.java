/*
 * Positive-button handler of the delete-all confirmation dialog: it clears the MessageStore,
 * refreshes the conversation fragment and updates the unread badge on the host activity.
 */
package com.syvario.yoyo.fragment;

import android.content.DialogInterface;

import com.syvario.chat.MessageStore;
import com.syvario.yoyo.activity.MainActivity;

class ConversationDeleteDialogListener implements DialogInterface.OnClickListener {
    final ConversationMenuItemClickListener menuCallback;
    ConversationDeleteDialogListener(ConversationMenuItemClickListener menuCallback) {
        this.menuCallback = menuCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageStore.getInstance().clear();
        // The host activity must be a MainActivity, because the badge update below casts to it.
        this.menuCallback.conversationFragment.refresh();

        ((MainActivity) this.menuCallback.conversationFragment.getActivity()).updateUnreadBadge();
    }
}
