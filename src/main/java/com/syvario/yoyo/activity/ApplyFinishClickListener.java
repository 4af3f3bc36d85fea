/*
 * Closes the friend-application screen by finishing its ApplyFriendActivity.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ApplyFinishClickListener implements View.OnClickListener {

	final ApplyFriendActivity activity;

	ApplyFinishClickListener(final ApplyFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}
}
