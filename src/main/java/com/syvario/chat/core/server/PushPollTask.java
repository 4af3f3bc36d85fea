/*
 * Runnable that runs four push steps in a fixed order, each through a singleton: sendLogicPush on
 * SocketThreadManager, sendPushMessages on JobServer, then ActiveManager's activity reminders and
 * activity notices.
 */
package com.syvario.chat.core.server;

import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.job.JobServer;
import com.syvario.chat.core.server.message.SocketThreadManager;

class PushPollTask implements Runnable {

	final ChatServer manager;
	
	PushPollTask(ChatServer manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		SocketThreadManager.getInstance().sendLogicPush();
		JobServer.getInstance().sendPushMessages();
		ActiveManager.getInstance().pushActiveReminders();
		ActiveManager.getInstance().pushActiveNotice();
	}
}
