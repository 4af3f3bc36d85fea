/*
 * Dialog confirmation handler that shows the progress dialog and sends one request chosen by the
 * activity's priority, with stateListener receiving the result.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

import com.syvario.chat.core.server.ChatServer;

class QuitActivityClickListener implements DialogInterface.OnClickListener {

	final ActivitesSettingActivity activity;

	QuitActivityClickListener(final ActivitesSettingActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.progressDialog.show();

		// Priority 1 calls queryFollowStatus with activeId, priority 0 calls queryNotifications
		// with activeId and selectId, and any other priority sends nothing.
		if ((activity.activity.getPriority() == 1)) {
			ChatServer.getInstance().queryFollowStatus(
					activity.activeId, activity.stateListener);
		} else if (activity.activity.getPriority() == 0) {
			ChatServer.getInstance().queryNotifications(
					activity.activeId, activity.selectId,
					activity.stateListener);
		}
	}
}
