/*
 * Closes the application-management screen by finishing ApplicationManageActivity.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ManageFinishClickListener implements View.OnClickListener {

	final ApplicationManageActivity activity;

	ManageFinishClickListener(final ApplicationManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
