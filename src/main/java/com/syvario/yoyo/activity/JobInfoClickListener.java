/*
 * Opens JobInformationActivity for the job being managed and passes the activity's jobId as the
 * extra, without checking jobId first.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class JobInfoClickListener implements View.OnClickListener {

	final ApplicationManageActivity activity;

	JobInfoClickListener(final ApplicationManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, JobInformationActivity.class);
		intent.putExtra("com.syvario.yoyo.activity.JobInformationActivity.jobId",
				activity.jobId);
		activity.startActivity(intent);
	}
}
