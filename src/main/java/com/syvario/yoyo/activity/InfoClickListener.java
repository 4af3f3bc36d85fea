/*
 * Opens the offline activity's comments by calling openOfflineComments on the detail screen when
 * clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final ActivitesDetailActivity activity;

    InfoClickListener(ActivitesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openOfflineComments();
    }

}
