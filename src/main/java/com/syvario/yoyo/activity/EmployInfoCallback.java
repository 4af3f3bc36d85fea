package com.syvario.yoyo.activity;

import android.content.ContentValues;
import android.os.Message;
import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

/**
 * Forwards the employ info reply to the handler, using the activity's current applyState as the
 * message code.
 */
class EmployInfoCallback implements ResultCallback {
	/** 外部类引用 */
	final ApplyStatusActivity activity;
	
	/** 构造函数 */
	EmployInfoCallback(ApplyStatusActivity applyStatusActivity) {
		this.activity = applyStatusActivity;
	}
	
	@Override
	public void onError(int code, String msg) {
		Log.e(AppUtils.callerLocation(),
				"query employ info false");
	}

	@Override
	public void onSuccess(Object result) {
		// The cast is unchecked, so a result that is not a ContentValues throws
		// ClassCastException.
		ContentValues para = (ContentValues) result;
		Message message = new Message();
		// For example, state 514 makes ApplyStatusHandler fall through to showWorkStatus and then
		// showEmploySuccess.
		message.what = activity.applyState;
		message.obj = para;
		activity.handler.sendMessage(message);
	}
}
