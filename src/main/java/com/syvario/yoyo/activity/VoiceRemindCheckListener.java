/*
 * Saves the voice-remind switch in SharedPrefs under isopen_voice_remind on every change.
 * NewMessageRemindCheckListener enables or disables this switch.
 */
package com.syvario.yoyo.activity;

import android.widget.CompoundButton;

import com.syvario.yoyo.util.SharedPrefs;

class VoiceRemindCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MessageRemindActivity activity;
	VoiceRemindCheckListener(MessageRemindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		SharedPrefs.putBoolean(activity.getApplicationContext(),
				"isopen_voice_remind", isChecked);
	}
}
