/*
 * Opens JoinSelectActivity with the online activity's id under request code 1. This is the same
 * launch JoinSelectClickListener makes, but it is bound to the screen directly instead of reached
 * through DetailHandler.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class OnlineJoinSelectClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity activity;

    OnlineJoinSelectClickListener(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, JoinSelectActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.JoinSelectActivity.activeId", activity.activeId);
        activity.startActivityForResult(intent, 1);
    }
}
