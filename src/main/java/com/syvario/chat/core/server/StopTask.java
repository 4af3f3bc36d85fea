package com.syvario.chat.core.server;

/**
 * Runnable that only calls queryCompanyNotify on the manager.
 */
class StopTask implements Runnable {

	final ChatServer manager;
	StopTask(ChatServer manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.queryCompanyNotify();
	}
	
}
