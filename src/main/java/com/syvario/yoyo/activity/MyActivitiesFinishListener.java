/*
 * Closes MyActivitiesActivity when the attached view is tapped; no result is set.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class MyActivitiesFinishListener implements View.OnClickListener {
	final MyActivitiesActivity activity;
	MyActivitiesFinishListener(MyActivitiesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
