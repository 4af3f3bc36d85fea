/*
 * Receives the reply to JobInfoLoader's simple job query. A returned ListQuery is cached in
 * DataManager and status 256 is posted to JobListActivity; on error the job id is only logged.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;
import com.syvario.posting.ListQuery;

class JobInfoCallback3 implements ResultCallback{
	final JobInfoLoader task;
	JobInfoCallback3(JobInfoLoader task){
		this.task=task;
	}
	@Override
	public void onError(int errorCode, String errorMsg) {
		Log.e(AppUtils.callerLocation(),"can't get the simple info:id="+task.jobId);
	}

	@Override
	public void onSuccess(Object result) {
		// Results of any other type are dropped without a status message.
		if(result instanceof ListQuery){
			ListQuery tmp=(ListQuery) result;
			AppUtils.logDebug("get the simple job info:" + tmp.getId());
			DataManager.getInstance().cacheJob(tmp);
			task.activity.sendStatusMessage(256);
		}
	}
}
