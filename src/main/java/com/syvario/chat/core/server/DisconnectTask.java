package com.syvario.chat.core.server;

import com.syvario.ResultCallback;

/**
 * Runnable that calls autoLogin with a null callback, so no result is reported.
 */
class DisconnectTask implements Runnable {

	final ChatServer manager;
	DisconnectTask(ChatServer manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		manager.autoLogin((ResultCallback)null);
	}
}
