/*
 * Maps the cancel sign-up reply to handler messages: code 7001 sends 257 (success), and any other
 * Long or an error sends 258 (failure).
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

class CancelSignupCallback implements ResultCallback {
	/** 外部类引用 */
	final CancelSignupThread parent;
	
	/** 构造函数 */
	CancelSignupCallback(CancelSignupThread cancelSignupThread) {
		parent = cancelSignupThread;
	}
	
	@Override
	public void onError(int code, String msg) {
		AppUtils.logError("cancel sign up failed:err=" + code + " msg="
				+ msg);
		// On error, the failure message is sent so the screen shows the retry toast.
		parent.activity.sendMessage(258);
	}

	@Override
	public void onSuccess(Object result) {
		if (result instanceof Long) {
			Long errorCodeTemp = (Long) result;
			// Only 7001 counts as success. A result that is not a Long sends no message at all.
			if (errorCodeTemp == 7001) {
				parent.activity.sendMessage(257);
			} else {
				parent.activity.sendMessage(258);
			}
		}

	}
}
