/*
 * Guards the delete-friend button with a confirmation dialog. Nothing happens until OK is pressed,
 * which hands control to DeleteFriendConfirmListener; cancel, having no listener, only dismisses.
 */
package com.syvario.yoyo.activity;

import android.app.AlertDialog;
import android.view.View;

import com.syvario.yoyo.R;

class DeleteFriendClickListener2 implements View.OnClickListener {
    final FriendSetActivity activity;

    DeleteFriendClickListener2(FriendSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // getString resolves the prompt text against the activity's resources.
        builder.setMessage(this.activity.getString(R.string.really_delete_the_friend));
        builder.setNegativeButton(R.string.cancel_button, null);
        builder.setPositiveButton(R.string.ok_button, new DeleteFriendConfirmListener(this));
        builder.create().show();
    }
}
