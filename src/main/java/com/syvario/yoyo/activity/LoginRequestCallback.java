/*
 * Handles the reply to LoginThread's login. On success it saves the phone number and the server's
 * login password, then has LoginActivity request login; errors go to the handler the same way as
 * in LoginCallback.
 */
package com.syvario.yoyo.activity;

import android.os.Message;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;

class LoginRequestCallback implements ResultCallback{
	final LoginThread thread;
	LoginRequestCallback(LoginThread thread){
		this.thread=thread;
	}
	@Override
	public void onError(int errorCode, String errorMsg) {
		if (thread.activity.progressDialog != null)
			thread.activity.progressDialog.dismiss();
		Message message = new Message();
		message.what = errorCode;
		message.obj = errorMsg;
		thread.activity.handler.sendMessage(message);
	}

	@Override
	public void onSuccess(Object result) {
		PreferenceStore.getInstance(thread.activity).saveLogin(thread.activity.phoneNumber
				,ChatServer.getInstance().getLoginPassword());
		thread.activity.requestLogin();
	}
}
