/*
 * Handles the server's reply to creating an offline activity. On failure it posts message 257 to
 * the creating screen. On success it records the new id and starts one cover upload per image for
 * that id.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.log.AppUtils;

class ActivityCreateCallback implements ResultCallback {
	final ActivitesCreateActivity activity;

	ActivityCreateCallback(ActivitesCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code, String error) {
		activity.sendHandlerMessage(257);
	}

	@Override
	public void onSuccess(Object object) {
		if (object instanceof ActivityInfo) {
			ActivityInfo acti = (ActivityInfo) object;
			// The id is stored before any upload starts because each upload is sent with it; a
			// reply that is not an ActivityInfo is ignored.
			activity.activeId = acti.getId();
			activity.activityBuilder.setId(activity.activeId);
			Log.d(AppUtils.callerLocation(),
					"create the offline activity success.id=" + activity.activeId);

			// One upload per image URL, all answering to one callback; when the list is empty,
			// nothing is uploaded.
			CreateActivityCallback2 uploaded = new CreateActivityCallback2(this);
			for (int i = 0; i < activity.imageUrls.size(); i++) {
				ChatServer.getInstance().uploadActivityCover((String) activity.imageUrls.get(i),
						activity.activeId, uploaded);
			}
		}
	}
}
