/*
 * On confirmation, deletes the stored conversation that holds the pending applications and closes
 * the screen.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

import com.syvario.chat.MessageStore;

class ClearAllConfirmListener implements DialogInterface.OnClickListener {
    final ClearAllApplicationsClickListener parent;

    ClearAllConfirmListener(ClearAllApplicationsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Reads pendingInvite's id, so pendingInvite must be non-null when the dialog is
        // confirmed.
        MessageStore.getInstance().deleteConversation(this.parent.activity.pendingInvite.getId());
        this.parent.activity.finish();
    }
}
