package com.syvario.yoyo.activity;

import android.view.View;

/**
 * Opens the profile of the owner of the online comment shown at the top of the screen.
 */
class OwnerProfileClickListener implements View.OnClickListener {
    final OnlineCommentActivity activity;

    OwnerProfileClickListener(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    public void onClick(View view) {
        // Needs currentComment to be loaded before the click.
        UserProfileLauncher.openUserOrCompany(this.activity, this.activity.currentComment.getOwnerid());
    }
}
