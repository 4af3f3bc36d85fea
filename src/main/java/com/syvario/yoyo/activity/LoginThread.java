package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.ChatManager;

class LoginThread extends Thread{
	final LoginActivity activity;
	LoginThread(LoginActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		super.run();

		ChatManager.getInstance().login(activity.phoneNumber, activity.password
				, (String) null, new LoginRequestCallback(this));
	}
}
