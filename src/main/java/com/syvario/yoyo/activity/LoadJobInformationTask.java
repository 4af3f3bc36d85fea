/*
 * Runnable that queries the job details for activity.jobId, read when it runs, replying to
 * LoadJobInformationCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;

class LoadJobInformationTask implements Runnable {
	final JobInformationActivity activity;

	LoadJobInformationTask(JobInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JobServer.getInstance().queryPtJob(activity.jobId,
				new LoadJobInformationCallback(this));
	}
}
