/*
 * Stores the JobPosting returned by the job query on the activity and sends code 256, which
 * ManageHandler turns into updateJobInfo; errors are only logged.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;
import com.syvario.posting.JobPosting;

class JobInfoCallback implements ResultCallback {

	final QueryJobInfoTask outer;

	JobInfoCallback(final QueryJobInfoTask task) {
		this.outer = task;
	}

	@Override
	public void onError(int error, String desc) {

		AppUtils.logError("get job simple info error=" + error + " msg="
				+ desc);
	}

	@Override
	public void onSuccess(Object obj) {

		// A result of any other type is dropped without sending a message.
		if (obj instanceof JobPosting) {

			outer.activity.jobInfo = (JobPosting) obj;
			outer.activity
					.sendMessageWhat(256);
		}
	}
}
