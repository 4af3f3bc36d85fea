/*
 * Runs on the UI thread after ActivitiesCallback caches a detail. It reloads the activity adapter
 * from the activity's two id lists and redraws the list.
 */
package com.syvario.yoyo.activity;

class ActivitiesRefreshRunnable implements Runnable {
	final ActivitiesCallback parent;
	ActivitiesRefreshRunnable(ActivitiesCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.activity.adapter.loadBoth(parent.activity.listIds, parent.activity.otherIds);
		parent.activity.adapter.notifyDataSetChanged();
	}}
