/*
 * Handles an ActivityInfo reply. It converts the reply with ActiveManager.toActiveModel, stores it
 * in ActivityCache and posts UserRefreshRunnable to the UI thread, which reloads the list and
 * starts a location lookup.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.chat.core.server.active.ActiveManager;

class MyActivitiesCallback implements ResultCallback {
	final MyActivitiesActivity activity;
	MyActivitiesCallback(MyActivitiesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object obj) {
		// Other result types are ignored.
		if (obj instanceof ActivityInfo) {
			ActivityInfo userInfo = (ActivityInfo) obj;
			ActivityCache.getInstance().putActivityInfo(ActiveManager.toActiveModel(userInfo));
			activity.runOnUiThread(new UserRefreshRunnable(this));
		}
	}

	@Override
	public void onError(int code, String message) {

	}
}
