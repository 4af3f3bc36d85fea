/*
 * Closes ActivitesSettingActivity by calling finish on it.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class FinishClickListener3 implements View.OnClickListener {

	final ActivitesSettingActivity activity;

	FinishClickListener3(final ActivitesSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}
}
