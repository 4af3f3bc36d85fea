package com.syvario.chat.core.server;

/**
 * Runnable that only calls refreshMessages on the manager.
 */
class ReconnectTask implements Runnable {

	final ChatServer manager;
	ReconnectTask(ChatServer manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		manager.refreshMessages();
	}
}
