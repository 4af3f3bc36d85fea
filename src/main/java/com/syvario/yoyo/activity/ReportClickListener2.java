/*
 * Opens ReportActivity for the user shown on the friend settings screen, passing the activity's
 * reportType and userId as extras; it does not wait for a result.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class ReportClickListener2 implements View.OnClickListener {
    final FriendSetActivity activity;

    ReportClickListener2(FriendSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ReportActivity.class);
        intent.putExtra(ReportActivity.EXTRA_REPORT_TYPE, this.activity.reportType);
        intent.putExtra(ReportActivity.EXTRA_REPORT_ID, this.activity.userId);
        this.activity.startActivity(intent);
    }
}
