/*
 * Shows a short centered toast, then opens ReportActivity with no extras, unlike
 * ReportClickListener, which passes a report type.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

import com.syvario.yoyo.util.CommonUtils;

class OnlineReportClickListener implements View.OnClickListener {
	
	final ActivitesSettingOnlineActivity activity;

	OnlineReportClickListener(final ActivitesSettingOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A duration of 0 equals Toast.LENGTH_SHORT.
		CommonUtils.makeCenteredToast(activity.getApplicationContext(), "我要举报",
				0).show();
		Intent intent = new Intent(activity, ReportActivity.class);
		activity.startActivity(intent);
	}

}
