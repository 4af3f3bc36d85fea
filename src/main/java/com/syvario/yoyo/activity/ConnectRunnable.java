/*
 * Asks the chat server to reconnect the current account, with ConnectCallback reporting back to
 * MainActivity.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.ChatServer;

class ConnectRunnable implements Runnable{
	final MainActivity activity;
	ConnectRunnable(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		ChatServer.getInstance().reconnectAccount(new ConnectCallback(this));
	}
}
