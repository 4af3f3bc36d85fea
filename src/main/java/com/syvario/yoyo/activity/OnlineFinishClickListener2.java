/*
 * Closes ActivitesSettingOnlineActivity by calling finish on it.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class OnlineFinishClickListener2 implements View.OnClickListener {

	final ActivitesSettingOnlineActivity activity;

	OnlineFinishClickListener2(final ActivitesSettingOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}
}
