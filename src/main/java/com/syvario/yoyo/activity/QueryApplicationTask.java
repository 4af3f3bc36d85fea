/*
 * Runnable that fetches one application's details for the activity's jobId via
 * JobServer.querySignUp and feeds the result to ApplicationInfoCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;

class QueryApplicationTask implements Runnable {

	final ApplicationListCallback outer;

	final long applicationId;

	QueryApplicationTask(final ApplicationListCallback callback, long applicationId) {
		this.outer = callback;
		this.applicationId = applicationId;
	}

	@Override
	public void run() {
		// jobId is reached through the ApplicationListCallback and QueryApplicationsTask that
		// created this task.
		JobServer.getInstance().querySignUp(
				outer.outer.activity.jobId,
				applicationId, new ApplicationInfoCallback(this));
	}
}
