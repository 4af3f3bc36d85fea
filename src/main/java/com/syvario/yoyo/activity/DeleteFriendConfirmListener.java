/*
 * OK handler for the delete-friend dialog; pressing it calls reportUser on the FriendSetActivity
 * reached through the parent listener.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

class DeleteFriendConfirmListener implements DialogInterface.OnClickListener {
    final DeleteFriendClickListener2 parent;

    DeleteFriendConfirmListener(DeleteFriendClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.parent.activity.reportUser();
    }
}
