/*
 * Reports the outcome of the contact request sent by ApplyFriendClickListener by posting a failure
 * or success runnable onto the activity's UI thread.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

class AddContactCallback implements ResultCallback {

	final ApplyFriendClickListener outer;

	AddContactCallback(final ApplyFriendClickListener listener) {
		this.outer = listener;
	}

	@Override
	public void onError(int error, String reason) {

		Log.d(AppUtils.callerLocation(), "add contact failed.error=" + error
				+ " msg=" + reason);
		// The error code and message are only logged; the runnable receives just this callback.
		outer.activity.runOnUiThread(new ApplySendFailedRunnable(this));
	}

	@Override
	public void onSuccess(Object obj) {

		outer.activity.runOnUiThread(new ApplySendSuccessRunnable(
				this));
	}
}
