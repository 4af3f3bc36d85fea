/*
 * Opens MapActivity for a result, with request code 1, at the job's coordinates and with behavior
 * flag 1.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class JobInformationMapClickListener implements View.OnClickListener {
	final JobInformationActivity activity;

	JobInformationMapClickListener(JobInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MapActivity.class);
		// jobInfo must already be loaded, or reading its location fails.
		intent.putExtra("com.syvario.yoyo.activity.longitude", activity.jobInfo
				.getLocation().getLongitude());
		intent.putExtra("com.syvario.yoyo.activity.latitude", activity.jobInfo
				.getLocation().getLatitude());
		intent.putExtra("com.syvario.yoyo.activity.behavior", 1);
		activity.startActivityForResult(intent, 1);
	}
}
