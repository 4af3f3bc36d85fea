/*
 * Background thread that asks JobServer to cancel the sign-up for the activity's job and passes
 * the reply to CancelSignupCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;

class CancelSignupThread extends Thread {
	/** 外部类引用 */
	final ApplyStatusActivity activity;
	
	/** 构造函数 */
	CancelSignupThread(ApplyStatusActivity applyStatusActivity) {
		this.activity = applyStatusActivity;
	}
	
	@Override
	public void run() {
		super.run();
		// jobUserId is only assigned by ApplyStatusCallback when the status code is 5002.
		JobServer.getInstance().cancelSignUp(activity.jobId, activity.jobUserId, new CancelSignupCallback(this));
	}
}
