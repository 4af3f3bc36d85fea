/*
 * Switches the online activity screen to the tab chosen by selectAllTab when the bound view is
 * clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class OnlineActionClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity activity;

    OnlineActionClickListener(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectAllTab();

    }
}
