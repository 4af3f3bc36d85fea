/*
 * Handles a server reply that carries an ActiveDetail. It converts the reply with
 * ActiveManager.toActiveModel, stores the model in the ActivityCache singleton, then posts
 * ActivitiesRefreshRunnable so MyActivitiesActivity's list reloads.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveDetail;
import com.syvario.chat.core.server.active.ActiveManager;

class ActivitiesCallback implements ResultCallback {
	final MyActivitiesActivity activity;
	ActivitiesCallback(MyActivitiesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object obj) {
		// Any other result type, including null, is ignored, so no refresh is posted.
		if (obj instanceof ActiveDetail) {
			ActiveDetail userInfo = (ActiveDetail) obj;
			ActivityCache.getInstance().putActive(ActiveManager.toActiveModel(userInfo));
			// The adapter is changed only through runOnUiThread, because list views are updated on
			// the UI thread.
			activity.runOnUiThread(new ActivitiesRefreshRunnable(this));
		}
	}

	@Override
	public void onError(int code, String message) {

	}
}
