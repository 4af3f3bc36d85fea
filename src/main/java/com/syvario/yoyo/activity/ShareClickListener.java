/*
 * Only calls openMemberList on ActivitesSettingActivity.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final ActivitesSettingActivity activity;

	ShareClickListener(final ActivitesSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

        activity.openMemberList();
	}
}
