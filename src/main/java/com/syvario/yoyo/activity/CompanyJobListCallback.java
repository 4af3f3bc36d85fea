package com.syvario.yoyo.activity;

import android.content.ContentValues;
import android.os.Message;
import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Splits the company's job list reply into jobNames, sets jobCount from it, and always sends 257
 * so the count is shown.
 */
class CompanyJobListCallback implements ResultCallback {
	/** 外部类引用 */
	final CompanyJobListThread parent;
	
	/** 构造函数 */
	CompanyJobListCallback(CompanyJobListThread companyJobListThread) {
		this.parent = companyJobListThread;
	}
	
	@Override
	public void onError(int code, String msg) {
	}

	@Override
	public void onSuccess(Object result) {
		if (result instanceof ContentValues) {
			Log.d(AppUtils.callerLocation(), "get job list by company success.");
			ContentValues jobList = (ContentValues) result;
			// StringUtils.split drops empty tokens: "a||b" gives two names. A null "list" gives
			// null, and the length read then throws.
			parent.activity.jobNames = StringUtils.split(jobList.getAsString("list"), '|');
			parent.activity.jobCount = parent.activity.jobNames.length;
		}
		// Message 257 is sent even when the result was not a ContentValues.
		Message message = new Message();
		message.what = 257;
		parent.activity.handler.sendMessage(message);
	}
}
