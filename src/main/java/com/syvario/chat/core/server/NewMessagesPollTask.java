/*
 * Runnable that asks its ChatServer for new messages once per run; it holds no other state.
 */
package com.syvario.chat.core.server;

class NewMessagesPollTask implements Runnable {

	final ChatServer manager;
	NewMessagesPollTask(ChatServer manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.queryNewMessages();
	}
	
}
