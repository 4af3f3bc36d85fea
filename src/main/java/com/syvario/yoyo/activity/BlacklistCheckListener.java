/*
 * Reacts to the blacklist switch: turning it on asks for confirmation before
 * BlacklistConfirmListener blocks the user, while turning it off unblocks at once with no dialog.
 */
package com.syvario.yoyo.activity;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import com.syvario.yoyo.R;

class BlacklistCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FriendSetActivity activity;

    BlacklistCheckListener(FriendSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(this.activity.getString(R.string.really_add_the_user_into_black_list));
            // Cancel has no listener, so it only closes the dialog and leaves the switch as the
            // user set it.
            builder.setNegativeButton(R.string.cancel_button, null);
            builder.setPositiveButton(R.string.ok_button, new BlacklistConfirmListener(this));
            builder.create().show();
            return;
        }
        this.activity.unblockUser();
    }
}
