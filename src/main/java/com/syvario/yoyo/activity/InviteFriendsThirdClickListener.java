/*
 * On click, sends the selected invites, then calls onInviteFailed on the invite screen, in that
 * order.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class InviteFriendsThirdClickListener implements View.OnClickListener {
	final InviteFriendsActivity activity;

	InviteFriendsThirdClickListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.sendInvites();
		activity.onInviteFailed();
	}
}
