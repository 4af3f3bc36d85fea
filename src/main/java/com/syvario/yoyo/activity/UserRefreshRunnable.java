/*
 * Runs on the UI thread after MyActivitiesCallback caches info. It starts a location lookup
 * answered by UserCallback and reloads the activity adapter from both id lists.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.LocationHelper;

class UserRefreshRunnable implements Runnable {
	final MyActivitiesCallback parent;
	UserRefreshRunnable(MyActivitiesCallback parent) {
		this.parent = parent;
	}
	
	public void run() {
		LocationHelper lh = new LocationHelper();
		lh.start2(new UserCallback(this));
		parent.activity.adapter.loadBoth(parent.activity.listIds, parent.activity.otherIds);
		parent.activity.adapter.notifyDataSetChanged();
	}
}
