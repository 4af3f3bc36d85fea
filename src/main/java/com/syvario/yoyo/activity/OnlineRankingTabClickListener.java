/*
 * Switches the online activity screen to its ranking tab by calling selectRankingTab when the
 * bound view is clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class OnlineRankingTabClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity activity;

    OnlineRankingTabClickListener(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectRankingTab();

    }

}
