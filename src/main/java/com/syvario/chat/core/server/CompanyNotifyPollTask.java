/*
 * Runnable that asks its ChatServer for company notices once per run; it holds no other state.
 */
package com.syvario.chat.core.server;

class CompanyNotifyPollTask implements Runnable {

	final ChatServer manager;
	CompanyNotifyPollTask(ChatServer manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.queryCompanyNotify();
	}
	
}
