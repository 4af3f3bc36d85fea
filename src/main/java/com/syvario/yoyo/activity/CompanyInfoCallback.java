/*
 * Stores the company info reply on the activity and always sends message 256, so the handler
 * closes the progress dialog and binds whatever info is present.
 */
package com.syvario.yoyo.activity;

import android.os.Message;

import com.syvario.ResultCallback;
import com.syvario.posting.ContactInfo;

class CompanyInfoCallback implements ResultCallback {
	/** 外部类引用 */
	final CompanyInfoLoadRunnable parent;
	
	/** 构造函数 */
	CompanyInfoCallback(CompanyInfoLoadRunnable companyInfoLoadRunnable) {
		this.parent = companyInfoLoadRunnable;
	}
	
	/**
	 * Errors also send 256, so the progress dialog closes.
	 */
	@Override
	public void onError(int code, String msg) {
		Message message = new Message();
		message.what = 256;
		parent.activity.handler.sendMessage(message);
	}

	@Override
	public void onSuccess(Object result) {
		// A result that is not a ContactInfo leaves companyInfo unchanged, but 256 is still sent.
		if (result instanceof ContactInfo) {
			parent.activity.companyInfo = (ContactInfo) result;
		}
		Message message = new Message();
		message.what = 256;
		parent.activity.handler.sendMessage(message);
	}
}
