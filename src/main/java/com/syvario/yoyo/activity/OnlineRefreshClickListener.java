/*
 * Starts the online activity screen's share action by calling share when the bound view is
 * clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class OnlineRefreshClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity activity;

    OnlineRefreshClickListener(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();

    }
}
