/*
 * Stores the company contact info on the job screen and sends status 257 with 1. Errors and other
 * reply types leave the screen untouched.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;
import com.syvario.posting.ContactInfo;

class LoadJobExtraCallback implements ResultCallback {
	final LoadJobExtraTask task;

	LoadJobExtraCallback(LoadJobExtraTask task) {
		this.task = task;
	}

	@Override
	public void onError(int code, String error) {

	}

	@Override
	public void onSuccess(Object object) {
		if (object instanceof ContactInfo) {
			task.activity.companyInfo = (ContactInfo) object;
			task.activity.sendStatusMessage(257, 1);
		}
	}
}
