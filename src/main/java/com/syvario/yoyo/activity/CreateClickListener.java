/*
 * Forwards a tap on the create button to ActivitesCreateActivity.validateAndSubmit, leaving
 * validation and submission to the activity.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class CreateClickListener implements View.OnClickListener {
	final ActivitesCreateActivity activity;
	CreateClickListener(ActivitesCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.validateAndSubmit();
	}
}
