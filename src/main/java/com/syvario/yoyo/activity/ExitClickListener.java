/*
 * Only asks ActivitesSettingActivity to display its cancel dialog; no request is sent here.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final ActivitesSettingActivity activity;

	ExitClickListener(final ActivitesSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.showCancelDialog();
	}
}
