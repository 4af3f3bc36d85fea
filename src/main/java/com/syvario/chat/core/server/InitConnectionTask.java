package com.syvario.chat.core.server;

/**
 * Runnable that only calls refreshContacts on the manager.
 */
class InitConnectionTask implements Runnable {

	final ChatServer manager;
	InitConnectionTask(ChatServer manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.refreshContacts();
	}
	
}
