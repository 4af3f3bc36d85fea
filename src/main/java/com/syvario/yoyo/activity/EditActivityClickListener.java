/*
 * Opens the edit screen for the current activity, choosing ActivitesCreateOnlineActivity when its
 * priority is 0 and ActivitesCreateActivity otherwise, and passes activeId under the target's own
 * extra key.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class EditActivityClickListener implements View.OnClickListener {

	final ActivitesSettingActivity activity;

	EditActivityClickListener(final ActivitesSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Nothing happens until both a nonzero activeId and the loaded activity object are
		// present.
		if (activity.activeId != 0 && null != activity.activity) {
			Intent intent;
			if (activity.activity.getPriority() == 0) {
				intent = new Intent(activity,
						ActivitesCreateOnlineActivity.class);
				intent.putExtra(
						"com.syvario.yoyo.activity.ActivitesCreateOnlineActivity.activeId",
						activity.activeId);
			} else {
				intent = new Intent(activity, ActivitesCreateActivity.class);
				intent.putExtra("com.syvario.yoyo.activity.ActivitesCreateActivity.activeId",
						activity.activeId);
			}
			activity.startActivity(intent);
		}
	}
}
