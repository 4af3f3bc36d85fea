/*
 * Opens ReportActivity and passes the settings screen's reportType under
 * ReportActivity.EXTRA_REPORT_TYPE; no other extras are set.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class ReportClickListener implements View.OnClickListener {

	final ActivitesSettingActivity activity;

	ReportClickListener(final ActivitesSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, ReportActivity.class);
		intent.putExtra(
				com.syvario.yoyo.activity.ReportActivity.EXTRA_REPORT_TYPE,
				activity.reportType);
		activity.startActivity(intent);
	}
}
