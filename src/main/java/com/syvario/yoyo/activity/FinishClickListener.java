/*
 * Closes the offline activity detail screen by finishing it when the bound view is clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ActivitesDetailActivity activity;

    FinishClickListener(ActivitesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
