/*
 * Saves the vibration-remind switch in SharedPrefs under isopen_vibration_remind on every change.
 * NewMessageRemindCheckListener enables or disables this switch.
 */
package com.syvario.yoyo.activity;

import android.widget.CompoundButton;

import com.syvario.yoyo.util.SharedPrefs;

class VibrationRemindCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MessageRemindActivity activity;
	VibrationRemindCheckListener(MessageRemindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		SharedPrefs.putBoolean(activity.getApplicationContext(),
				"isopen_vibration_remind", isChecked);
	}
}
