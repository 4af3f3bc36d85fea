/*
 * On click, sends the selected invites, then calls onSearchChanged on the invite screen, in that
 * order.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class InviteFriendsFirstClickListener implements View.OnClickListener {
	final InviteFriendsActivity activity;

	InviteFriendsFirstClickListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.sendInvites();
		activity.onSearchChanged();
	}
}
