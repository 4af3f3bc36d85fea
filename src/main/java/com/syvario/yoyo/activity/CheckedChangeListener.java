/*
 * Checked-change listener tied to ActivitesSettingActivity whose handler ignores every toggle, so
 * attaching it changes nothing on screen.
 */
package com.syvario.yoyo.activity;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final ActivitesSettingActivity activity;

	CheckedChangeListener(final ActivitesSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}
}
