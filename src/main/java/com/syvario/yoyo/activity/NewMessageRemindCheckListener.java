/*
 * Stores the new-message-remind switch in SharedPrefs and enables the voice and vibration switches
 * only while it is on. Disabling them does not change their stored values.
 */
package com.syvario.yoyo.activity;

import android.widget.CompoundButton;

import com.syvario.yoyo.util.SharedPrefs;

class NewMessageRemindCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MessageRemindActivity activity;
	NewMessageRemindCheckListener(MessageRemindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		SharedPrefs.putBoolean(activity.getApplicationContext(),
				"isreceiver_new_message_remind", isChecked);
		// The two switches always follow this state.
		if(isChecked){
			//开启后，能够设置震动以及声音提醒。
			activity.voiceSwitch.setEnabled(true);
			activity.vibrationSwitch.setEnabled(true);
		} else {
			activity.voiceSwitch.setEnabled(false);
			activity.vibrationSwitch.setEnabled(false);
		} 
	}
}
