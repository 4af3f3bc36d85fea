/*
 * Turns a login result into a message for LoginActivity's handler after dismissing any progress
 * dialog: errors carry their code and text, and success carries code 0 and the success string.
 */
package com.syvario.yoyo.activity;

import android.os.Message;

import com.syvario.ResultCallback;
import com.syvario.yoyo.R;

class LoginCallback implements ResultCallback{
	final LoginActivity activity;
	LoginCallback(LoginActivity activity){
		this.activity=activity;
	}
	@Override
	public void onError(int errorCode, String errorMsg) {
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();
		Message message = new Message();
		// The error code becomes what, so LoginHandler's switch picks the toast; for example,
		// -1005 shows the invalid user name or password text.
		message.what = errorCode;
		message.obj = errorMsg;
		activity.handler.sendMessage(message);

	}

	@Override
	public void onSuccess(Object result) {
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();
		Message message = new Message();
		message.what = 0;
		message.obj = activity.getResources().getString(R.string.login_success);
		activity.handler.sendMessage(message);
	}
}
