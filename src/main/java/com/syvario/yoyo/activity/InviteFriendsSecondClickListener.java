/*
 * On click, sends the selected invites, then calls onContactsLoaded on the invite screen, in that
 * order.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class InviteFriendsSecondClickListener implements View.OnClickListener {
	final InviteFriendsActivity activity;

	InviteFriendsSecondClickListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.sendInvites();
		activity.onContactsLoaded();
	}
}
