/*
 * Runnable that, when run, calls the server's autoLogin with a null argument.
 */
package com.syvario.chat.core.server;

class DisconnectTask implements Runnable {

	final ChatServer manager;
	DisconnectTask(ChatServer manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		manager.autoLogin(null);
	}
}
