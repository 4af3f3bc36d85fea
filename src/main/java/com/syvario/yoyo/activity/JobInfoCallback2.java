/*
 * Stores the job's simple info on the activity and tells the UI to bind it (256). It then decides
 * whether the full detail must be fetched first. Either way the status load (259) follows, sent
 * directly or by JobDetailCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.job.JobServer;
import com.syvario.log.AppUtils;
import com.syvario.posting.ListQuery;

class JobInfoCallback2 implements ResultCallback {
	/** 外部类引用 */
	final JobInfoThread parent;
	
	/** 构造函数 */
	JobInfoCallback2(JobInfoThread jobInfoThread) {
		this.parent = jobInfoThread;
	}
	
	@Override
	public void onError(int code, String msg) {
		// An error only logs. Neither 256 nor 259 is sent, so the status is never loaded.
		AppUtils.logError("get job simple info error=" + code + " msg="
				+ msg);
	}

	@Override
	public void onSuccess(Object result) {
		if (result instanceof ListQuery) {
			parent.activity.jobInfo = (ListQuery) result;
			// Sent before the cache check, which alone decides how the status load (259) is
			// reached, so it runs once.
			parent.activity.sendMessage(256);

			ListQuery jobSimpleInfo = DataManager
					.getInstance()
					.getJob(parent.activity.jobId);
			// A cached entry with end time 0 triggers a detail fetch. A missing entry or a nonzero
			// end time goes straight to 259.
			if (jobSimpleInfo != null
					&& jobSimpleInfo.getEndTime() == 0) {
				JobServer
						.getInstance()
						.queryPtJob(
								parent.activity.jobId,
								new JobDetailCallback(this));
			} else {
				parent.activity.sendMessage(259);
			}
		}
	}
}
