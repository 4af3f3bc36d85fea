/*
 * Calls openRecruitedList on ApplicationManageActivity and does nothing else.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ManageRefreshClickListener implements View.OnClickListener {

	final ApplicationManageActivity activity;

	ManageRefreshClickListener(final ApplicationManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.openRecruitedList();
	}
}
