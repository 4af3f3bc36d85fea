/*
 * Runs LoginActivity's phone number and password login on its own thread, replying through
 * LoginRequestCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.ChatServer;

class LoginThread extends Thread{
	final LoginActivity activity;
	LoginThread(LoginActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		super.run();

		ChatServer.getInstance().login(activity.phoneNumber, activity.password
				, (String) null, new LoginRequestCallback(this));
	}
}
