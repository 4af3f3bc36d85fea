/*
 * Processes the server reply for the settings screen's current activity: a positive result removes
 * it from ActivityCache, clears its member chats, refetches the matching id list and sends 256;
 * anything else sends 257.
 */
package com.syvario.yoyo.activity;

import java.util.HashMap;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;

class JoinActivityCallback implements ResultCallback {

	final ActivitesSettingActivity activity;

	JoinActivityCallback(final ActivitesSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int error, String desc) {

		activity.handler.sendEmptyMessage(257);
	}

	@Override
	public void onSuccess(Object obj) {
		if (obj instanceof HashMap<?, ?>) {

			@SuppressWarnings("unchecked")
			long result = (Long) ((HashMap<String, Object>) obj).get("result");

			// Zero or negative results, like non-map replies and errors, send 257.
			if (result > 0) {

				// 更新缓存与本地状态
				if (activity.onOffline == 1) {
					// onOffline 1 updates the created-activity cache and refetches it through
					// ContactListCallback; other values do the same for joined activities through
					// BlockListCallback.
					ActivityCache.getInstance().removeCreatedActivity(activity.activeId);
					ActivityCache.getInstance().getCreatedActivityIds().remove(Long.valueOf(activity.activeId));
					activity.clearMemberChats(activity.activeId, true);

					ChatServer.getInstance().queryJobList(
							new ContactListCallback(this));
				} else {
					ActivityCache.getInstance().removeJoinedActivity(activity.activeId);
					ActivityCache.getInstance().getJoinedActivityIds().remove(Long.valueOf(activity.activeId));
					activity.clearMemberChats(activity.activeId, false);

					ChatServer.getInstance().queryFollowingList(
							new BlockListCallback(this));
				}
				// Sent without waiting for the refetch to finish.
				activity.handler.sendEmptyMessage(256);
			} else {
				activity.handler.sendEmptyMessage(257);
			}
		} else {
			activity.handler.sendEmptyMessage(257);
		}
	}
}
