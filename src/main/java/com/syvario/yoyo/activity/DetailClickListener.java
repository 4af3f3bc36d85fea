/*
 * Starts sharing the offline activity by calling shareActivity on the detail screen when the bound
 * view is clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final ActivitesDetailActivity activity;

    DetailClickListener(ActivitesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareActivity();

    }
}
