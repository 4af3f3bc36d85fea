package com.syvario.yoyo.activity;

import android.view.View;

/**
 * Opens the end date picker of the create screen.
 */
class EndTimeClickListener implements View.OnClickListener {
	final ActivitesCreateActivity activity;
	EndTimeClickListener(ActivitesCreateActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only forwards the tap; the picker and the chosen end date stay with the activity.
	 */
	@Override
	public void onClick(View v) {
		this.activity.showEndDatePicker();
	}
}
