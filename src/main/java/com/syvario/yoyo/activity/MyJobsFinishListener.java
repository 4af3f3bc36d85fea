/*
 * Closes MyJobsActivity when the attached view is tapped; no result is set.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class MyJobsFinishListener implements View.OnClickListener {
	final MyJobsActivity activity;
	MyJobsFinishListener(MyJobsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
