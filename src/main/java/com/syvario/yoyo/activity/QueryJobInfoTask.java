/*
 * Runnable that fetches the job posting for the activity's jobId, with JobInfoCallback storing it
 * and signalling the screen.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;

class QueryJobInfoTask implements Runnable {

	final ApplicationManageActivity activity;

	QueryJobInfoTask(final ApplicationManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		JobServer.getInstance().queryPtJob(activity.jobId, new JobInfoCallback(this));
	}
}
