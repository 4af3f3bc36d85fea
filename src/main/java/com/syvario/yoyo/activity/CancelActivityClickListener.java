/*
 * Dialog confirmation handler that shows the progress dialog and, when the activity's priority is
 * 1, issues queryPosts for activeId with the screen's stateListener.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;

class CancelActivityClickListener implements DialogInterface.OnClickListener {

	final ActivitesSettingActivity activity;

	CancelActivityClickListener(final ActivitesSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.progressDialog.show();

		// Priority 0 only logs an error and other values send nothing, even though the progress
		// dialog has already been shown.
		if ((activity.activity.getPriority() == 1)) {
			ChatServer.getInstance().queryPosts(
					activity.activeId, activity.stateListener);
		} else if (activity.activity.getPriority() == 0) {
			Log.e(AppUtils.callerLocation(),
					"fatal error.the online is not exist cancel activity.");
		}

	}
}
