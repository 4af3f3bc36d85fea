/*
 * Closes the invite screen on click without setting any result.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class InviteFriendsCloseClickListener implements View.OnClickListener {
	final InviteFriendsActivity activity;

	InviteFriendsCloseClickListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
