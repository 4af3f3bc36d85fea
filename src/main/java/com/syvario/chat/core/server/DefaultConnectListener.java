package com.syvario.chat.core.server;

import com.syvario.ResultCallback;

/**
 * Listener that logs in again through autoLogin when the socket disconnects.
 */
public class DefaultConnectListener implements SocketListener {

	final ChatServer manager;

	public DefaultConnectListener(ChatServer manager) {
		this.manager = manager;
	}
	
	@Override
	public void disconnect() {
		// No result callback, so the outcome of the new login is not reported here.
		manager.autoLogin((ResultCallback)null);
	}

}
