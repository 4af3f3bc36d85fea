/*
 * Opens OnlineCommentActivity for the online activity, passing its id and the screen's joinedId as
 * the selected entry. Request code 2 tells its result apart from the join flow, which uses 1.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class OnlineCommentClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity activity;

    OnlineCommentClickListener(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, OnlineCommentActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.activeId", activity.activeId);
        intent.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.selectId", activity.joinedId);
        activity.startActivityForResult(intent, 2);
    }
}
