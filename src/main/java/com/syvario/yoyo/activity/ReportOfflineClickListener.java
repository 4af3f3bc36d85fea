/*
 * Opens the report screen for the offline activity itself. It passes a fixed offline-activity
 * label and the record's id, whereas comment reports pass the comment owner's id.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class ReportOfflineClickListener implements View.OnClickListener {
    final ActivitesDetailActivity activity;

    ReportOfflineClickListener(ActivitesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra(ReportActivity.EXTRA_REPORT_TYPE, "举报类型:线下活动");
        intent.putExtra(ReportActivity.EXTRA_REPORT_ID, activity.activity.getId());
        activity.startActivity(intent);
    }
}
