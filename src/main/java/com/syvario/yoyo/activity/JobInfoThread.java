package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;

/**
 * Background thread that asks JobServer for the job's simple info and passes the reply to
 * JobInfoCallback2.
 */
class JobInfoThread extends Thread {
	/** 外部类引用 */
	final ApplyStatusActivity activity;
	
	/** 构造函数 */
	JobInfoThread(ApplyStatusActivity applyStatusActivity) {
		this.activity = applyStatusActivity;
	}
	
	@Override
	public void run() {
		super.run();
		JobServer.getInstance().querySimplePtJob(activity.jobId, new JobInfoCallback2(this));
	}
}
