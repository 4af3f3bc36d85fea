package com.syvario.yoyo.activity;

import android.os.Message;
import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;
import com.syvario.posting.ProductInfo;

/**
 * Forwards the sign-up info reply to the handler as message 512, carrying the ProductInfo, which
 * ApplyStatusHandler shows as delivery status.
 */
class SignupInfoCallback implements ResultCallback {
	/** 外部类引用 */
	final ApplyStatusActivity activity;
	
	/** 构造函数 */
	SignupInfoCallback(ApplyStatusActivity applyStatusActivity) {
		this.activity = applyStatusActivity;
	}
	
	@Override
	public void onError(int code, String msg) {
		// An error only logs, so no message reaches the handler.
		Log.e(AppUtils.callerLocation(),
				"query signup info false");
	}

	@Override
	public void onSuccess(Object result) {
		// The cast is unchecked, so a result that is not a ProductInfo throws ClassCastException.
		ProductInfo productInfo = (ProductInfo) result;
		Message message = new Message();
		message.what = 512;
		message.obj = productInfo;
		activity.handler.sendMessage(message);
	}
}
