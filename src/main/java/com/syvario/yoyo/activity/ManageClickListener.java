/*
 * Only asks ActivitesSettingActivity to show its exit dialog.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ManageClickListener implements View.OnClickListener {

	final ActivitesSettingActivity activity;

	ManageClickListener(final ActivitesSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.showExitDialog();
	}
}
