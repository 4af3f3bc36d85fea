package com.syvario.yoyo.activity;

import android.view.View;

/**
 * A tap on the maximum row puts the cursor in its number field.
 */
class MaxParticipantsClickListener implements View.OnClickListener {
	final ActivitesCreateActivity activity;
	MaxParticipantsClickListener(ActivitesCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only moves focus to the field; a tap on the row changes no value.
		this.activity.maxPersonEdit.requestFocus();
	}
}
