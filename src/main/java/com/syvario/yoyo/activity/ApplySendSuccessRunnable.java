/*
 * Runs on the UI thread when an application is sent: it closes the progress dialog, shows a short
 * centred success toast and finishes the activity.
 */
package com.syvario.yoyo.activity;

import android.widget.Toast;

import com.syvario.yoyo.R;
import com.syvario.yoyo.util.CommonUtils;

class ApplySendSuccessRunnable implements Runnable {
	/** 外部类引用 */
	final AddContactCallback parent;

	/**
	 * 构造函数,传入的参数为外部类AddContactCallback
	 * 
	 * @param myCallback
	 */
	ApplySendSuccessRunnable(AddContactCallback myCallback) {
		parent = myCallback;
	}

	@Override
	public void run() {
		parent.outer.activity.progressDialog.dismiss();
		CommonUtils
				.makeCenteredToast(
						parent.outer.activity,
						parent.outer.activity
								.getString(R.string.apply_text_send_success),
						Toast.LENGTH_SHORT).show();
		// The activity is finished after the toast is made. The toast is built with the activity
		// as its context.
		parent.outer.activity.finish();
	}
}
