package com.syvario.yoyo.activity;

import android.widget.CompoundButton;

/**
 * The official switch of the create screen; its state is read when the form is submitted.
 */
class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {
	final ActivitesCreateActivity activity;
	CheckedChangeListener2(ActivitesCreateActivity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing happens on toggle; submit reads the switch itself, so no state is kept here.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
