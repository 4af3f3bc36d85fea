package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.ChatManager;

class ConnectRunnable implements Runnable{
	final MainActivity activity;
	ConnectRunnable(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		ChatManager.getInstance().reconnectAccount(new ConnectCallback(this));
	}
}
