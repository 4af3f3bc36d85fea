/*
 * Toggles the stored "is_message_remind" preference and mirrors the new value in the settings
 * screen's checkbox and label.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.yoyo.R;
import com.syvario.yoyo.util.SharedPrefs;

class MessageRemindClickListener implements View.OnClickListener {

	final ActivitesSettingActivity activity;

	MessageRemindClickListener(final ActivitesSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// The preference defaults to true, so the very first click turns reminders off.
		boolean isRemind = SharedPrefs.getBoolean(activity,
				"is_message_remind", true) ? false : true;

		int id = isRemind ? R.string.activity_message_will_be_remind
				: R.string.activity_message_will_not_be_remind;
		if (isRemind) {
			activity.chatRemindCheck.setChecked(true);
		} else {
			activity.chatRemindCheck.setChecked(false);
		}
		activity.chatRemindValue.setText(activity.getString(id));
		// Written through the application context after the UI has been updated.
		SharedPrefs.putBoolean(activity.getApplicationContext(),
				"is_message_remind", isRemind);
	}
}
