/*
 * Finishes the job list screen when its close view is clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class JobListCloseClickListener implements View.OnClickListener {
	final JobListActivity activity;

	JobListCloseClickListener(JobListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
