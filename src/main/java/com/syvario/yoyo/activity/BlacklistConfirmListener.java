/*
 * Confirm button of the blacklist dialog; pressing it calls blockUser on the FriendSetActivity
 * reached through the parent listener.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

class BlacklistConfirmListener implements DialogInterface.OnClickListener {
    final BlacklistCheckListener parent;

    BlacklistConfirmListener(BlacklistCheckListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.parent.activity.blockUser();
    }
}
