package com.syvario.yoyo.activity;

import android.view.View;

/**
 * Opens the start date picker of the create screen.
 */
class StartTimeClickListener implements View.OnClickListener {
	final ActivitesCreateActivity activity;
	StartTimeClickListener(ActivitesCreateActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only forwards the tap; the picker and the chosen start date stay with the activity.
	 */
	@Override
	public void onClick(View v) {
		this.activity.showStartDatePicker();
	}
}
