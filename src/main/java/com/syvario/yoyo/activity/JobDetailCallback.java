package com.syvario.yoyo.activity;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.posting.JobPosting;

/**
 * Caches the full job detail under its job id, then asks the UI to load the apply status
 * (259).
 */
class JobDetailCallback implements ResultCallback {
	/** 外部类引用 */
	final JobInfoCallback2 parent;
	
	/** 构造函数 */
	JobDetailCallback(JobInfoCallback2 jobInfoCallback) {
		this.parent = jobInfoCallback;
	}
	
	@Override
	public void onError(int code, String msg) {
		parent.parent.activity.sendMessage(259);
	}

	@Override
	public void onSuccess(Object result) {
		// Any other result type is ignored, and the status is then never loaded.
		if (result instanceof JobPosting) {
			JobPosting jobPostingInfo = (JobPosting) result;
			DataManager.getInstance()
					.putJob(jobPostingInfo.getJobId(),
							jobPostingInfo);
			parent.parent.activity.sendMessage(259);
		}
	}
}
