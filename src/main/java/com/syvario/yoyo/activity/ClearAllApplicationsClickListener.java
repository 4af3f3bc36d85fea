/*
 * Guards the clear-all control of the friend application screen with a confirmation dialog; only
 * the dialog's OK button, through ClearAllConfirmListener, deletes anything.
 */
package com.syvario.yoyo.activity;

import android.app.AlertDialog;
import android.view.View;

import com.syvario.yoyo.R;

class ClearAllApplicationsClickListener implements View.OnClickListener {
    final FriendApplicationManageActivity activity;

    ClearAllApplicationsClickListener(FriendApplicationManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(this.activity.getString(R.string.are_you_sure_delete_all_message));
        // A null listener on cancel just closes the dialog without touching the stored
        // applications.
        builder.setNegativeButton(R.string.cancel_button, null);
        builder.setPositiveButton(R.string.ok_button, new ClearAllConfirmListener(this));
        builder.create().show();
    }
}
