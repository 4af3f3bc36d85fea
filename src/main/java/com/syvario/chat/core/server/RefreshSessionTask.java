/*
 * Runnable that sends one heartbeat through SocketThreadManager, passing null as the result
 * callback.
 */
package com.syvario.chat.core.server;

import com.syvario.chat.core.server.message.SocketThreadManager;

class RefreshSessionTask implements Runnable {

	final ChatServer manager;
	RefreshSessionTask(ChatServer manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
        SocketThreadManager.getInstance().sendHeartbeat(null);
	}

}
