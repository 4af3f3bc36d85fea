/*
 * Receives the location from the LocationHelper lookup that UserRefreshRunnable starts. The result
 * is cast straight to GeoPoint, handed to MyActivitiesActivity's adapter, and the list is redrawn.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;
import com.syvario.log.GeoPoint;

class UserCallback implements ResultCallback {
	final UserRefreshRunnable parent;
	UserCallback(UserRefreshRunnable runnable) {
		this.parent = runnable;
	}
	
	@Override
	public void onSuccess(Object result) {
		GeoPoint gp = (GeoPoint)result;
		this.parent.parent.activity.adapter.setLocation(gp);
		this.parent.parent.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int code, String message) {

	}
}
