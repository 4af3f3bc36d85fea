/*
 * Opens InviteFriendsActivity for the current activity, passing the invite value 200 and the
 * activeId as extras, the same extras OnlineInviteClickListener sends.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class InviteClickListener implements View.OnClickListener {

	final ActivitesSettingActivity activity;

	InviteClickListener(final ActivitesSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// The click is ignored while activeId is zero.
		if (activity.activeId != 0) {
			Intent intent = new Intent(activity, InviteFriendsActivity.class);
			intent.putExtra("com.syvario.yoyo.activity.InviteFriendsActivity.invite",
					200);
			intent.putExtra("com.syvario.yoyo.activity.InviteFriendsActivity.id",
					activity.activeId);
			activity.startActivity(intent);
		}
	}
}
