/*
 * Opens HobbySelectionActivity with type 7 and the tag list from the screen's activityBuilder, and
 * waits for its answer under request code 10, which the create screen's result handling receives.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class HobbySelectClickListener2 implements View.OnClickListener {
	final ActivitesCreateActivity activity;

	HobbySelectClickListener2(ActivitesCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity,
				HobbySelectionActivity.class);
		intent.putExtra(
				"com.syvario.yoyo.activity.HobbySelectionActivity.type", 7);
		intent
				.putExtra("indexList", this.activity.activityBuilder.getTaglist());
		this.activity.startActivityForResult(intent, 10);
	}
}
