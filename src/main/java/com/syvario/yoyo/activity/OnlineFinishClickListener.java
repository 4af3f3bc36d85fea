/*
 * Closes the online activity detail screen by calling finish when the bound view is clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class OnlineFinishClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity activity;

    OnlineFinishClickListener(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
