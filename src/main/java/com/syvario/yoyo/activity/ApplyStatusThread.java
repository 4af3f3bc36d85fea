/*
 * Background thread that asks JobServer for the sign-up status of the activity's job and passes
 * the reply to ApplyStatusCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;

class ApplyStatusThread extends Thread {
	/** 外部类引用 */
	final ApplyStatusActivity activity;
	
	/** 构造函数 */
	ApplyStatusThread(ApplyStatusActivity applyStatusActivity) {
		this.activity = applyStatusActivity;
	}
	
	@Override
	public void run() {
		super.run();
		JobServer.getInstance().queryUserSignUpStatus(activity.jobId, new ApplyStatusCallback(this));
	}
}
