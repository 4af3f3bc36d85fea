/*
 * Background thread that queries the user center for the id held in an ActivePushMessage's
 * intparam2 and hands the reply to ServerResponseCallback.
 */
package com.syvario.chat.core.server;

import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.chat.core.server.message.SocketThreadManager;

class ServerRequestThread extends Thread {

	final ChatServer manager;
	
	final ActivePushMessage request;
	
	ServerRequestThread(ChatServer manager, ActivePushMessage request) {
		this.manager = manager;
		this.request = request;
	}
	
	@Override
	public void run() {
		// With no Runnable given to this Thread, super.run does nothing; the query below is the
		// thread's work.
		super.run();
        SocketThreadManager.getInstance().queryUserCenter(request.getIntparam2(), new ServerResponseCallback(this));
	}

}
