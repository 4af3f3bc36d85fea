/*
 * Bridges AppClient's ResultCallback to the MessageCallback held by a MessageSendTask, logging
 * each outcome at debug level with the error or message details.
 */
package com.syvario.chat;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

/**
 * Forwards AppClient results to the task's callback. sendTask.callback may be null, as in
 * MessageSendTask.
 */
class SendResultCallback implements ResultCallback {
	final MessageSendTask sendTask;
	final YOYOMessage message;
	SendResultCallback(MessageSendTask sendTask,
                       YOYOMessage message) {
		this.sendTask = sendTask;
		this.message = message;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		Log.d(AppUtils.callerLocation(), "send message failed. err=" + errorCode + " msg:" + errorMessage);
		if (sendTask.callback != null) {
			sendTask.callback.onError(errorCode, errorMessage);
		}
	}

	@Override
	public void onSuccess(Object o) {
		Log.d(AppUtils.callerLocation(), "send msg:" + message.toString());
		if (sendTask.callback != null) {
			sendTask.callback.onSuccess();
		}
	}
}
