/*
 * Runnable that starts the application-list query for the activity's jobId;
 * ApplicationListCallback expands the result into one QueryApplicationTask per id.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;

class QueryApplicationsTask implements Runnable {

	final ApplicationManageActivity activity;

	QueryApplicationsTask(final ApplicationManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JobServer.getInstance().queryPtJobRequList(
				activity.jobId, new ApplicationListCallback(this));
	}
}
