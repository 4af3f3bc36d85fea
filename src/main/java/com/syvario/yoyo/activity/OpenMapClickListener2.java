package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

import com.syvario.log.AppUtils;

/**
 * Opens the map to pick the activity place; the result comes back under request code 200.
 */
class OpenMapClickListener2 implements View.OnClickListener {
	final ActivitesCreateActivity activity;
	OpenMapClickListener2(ActivitesCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MapActivity.class);
		// The place picked before, in degrees; with none yet the map locates the user.
		intent.putExtra("com.syvario.yoyo.activity.longitude", AppUtils.microsToDegrees(activity.activityBuilder.getLongitude()));
		intent.putExtra("com.syvario.yoyo.activity.latitude", AppUtils.microsToDegrees(activity.activityBuilder.getLatitude()));
		intent.putExtra("com.syvario.yoyo.activity.behavior", 0);
		// Request code 200 must match the code the activity checks in onActivityResult, or the
		// picked place is ignored.
		activity.startActivityForResult(intent, 200);
	}
}
