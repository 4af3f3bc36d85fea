/*
 * Send callback for chat messages that only logs the outcome. Nothing in the UI changes on success
 * or on failure.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.MessageCallback;
import com.syvario.log.AppUtils;

class ChatSendCallback implements MessageCallback {
	/** 外部类引用 */
	final ChatActivity activity;

	/** 构造函数 */
	ChatSendCallback(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public void onSuccess() {
		Log.d(AppUtils.callerLocation(), "send message success.");
	}

	@Override
	public void onError(int errcode, String msg) {
		Log.d(AppUtils.callerLocation(), "send message failed:err="
				+ errcode + " msg=" + msg);
	}

	/**
	 * Progress updates are ignored.
	 */
	@Override
	public void onProgress(int progress, String status) {

	}
}
