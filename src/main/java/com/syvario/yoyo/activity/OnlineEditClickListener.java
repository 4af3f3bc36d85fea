/*
 * Opens ActivitesCreateOnlineActivity to edit the online activity and passes activeId under that
 * screen's extra key; it launches even when activeId is 0.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class OnlineEditClickListener implements View.OnClickListener {

	final ActivitesSettingOnlineActivity activity;

	OnlineEditClickListener(final ActivitesSettingOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent= new Intent(activity, ActivitesCreateOnlineActivity.class);
		intent.putExtra("com.syvario.yoyo.activity.ActivitesCreateOnlineActivity.activeId",activity.activeId);
		activity.startActivity(intent);

	}
}
