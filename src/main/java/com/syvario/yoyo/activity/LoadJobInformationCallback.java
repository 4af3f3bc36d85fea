/*
 * Receives the job details. It stores them on the job screen, sends status 256, passes the end
 * time to loadJobInfo, refreshes the shared DataManager copy and shows the tag headers.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;
import com.syvario.posting.JobPosting;

class LoadJobInformationCallback implements ResultCallback {
	final LoadJobInformationTask task;

	LoadJobInformationCallback(LoadJobInformationTask task) {
		this.task = task;
	}

	@Override
	public void onError(int code, String error) {

	}

	@Override
	public void onSuccess(Object object) {
		// This logs before the type check, so a reply that is not a JobPosting is logged as
		// success but otherwise ignored; errors are ignored too.
		Log.d(AppUtils.callerLocation(), "get job information success.");
		if (object instanceof JobPosting) {
			task.activity.jobInfo = (JobPosting) object;
			task.activity.sendStatusMessage(256, 1);
			task.activity.loadJobInfo(task.activity.jobInfo.getEndTime());
			// 同时也将全局的职位信息更新一下
			DataManager.getInstance().putJob(task.activity.jobInfo.getJobId(),
					task.activity.jobInfo);
			task.activity.showUserHeaders(task.activity.jobInfo.getTags());
		}
	}
}
