/*
 * Queries the simple info of one job by id for JobListActivity.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;

class JobInfoLoader implements Runnable {
	final JobListActivity activity;
	final Long jobId;
	JobInfoLoader(JobListActivity activity, Long jobId){
		this.activity=activity;
		this.jobId=jobId;

	}
	@Override
	public void run() {
		// jobId is unboxed here, so it must not be null.
		JobServer.getInstance().querySimplePtJob(jobId.longValue(), new JobInfoCallback3(this));
	}
}
