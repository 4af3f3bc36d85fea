/*
 * Runs on the UI thread to close the activity's progress dialog and show a short centred toast
 * saying the application failed to send.
 */
package com.syvario.yoyo.activity;

import android.widget.Toast;

import com.syvario.yoyo.R;
import com.syvario.yoyo.util.CommonUtils;

class ApplySendFailedRunnable implements Runnable {
	/** 外部类引用 */
	final AddContactCallback parent;

	/**
	 * 构造函数,传入的参数为外部类AddContactCallback
	 * 
	 * @param myCallback
	 */
	ApplySendFailedRunnable(AddContactCallback myCallback) {
		parent = myCallback;
	}

	@Override
	public void run() {
		// The dialog is closed first. Unlike the success path, the activity stays open so the user
		// can retry.
		parent.outer.activity.progressDialog.dismiss();
		CommonUtils
				.makeCenteredToast(
						parent.outer.activity,
						parent.outer.activity
								.getString(R.string.apply_text_send_failed),
						Toast.LENGTH_SHORT).show();
	}
}
