/*
 * Socket listener that answers a disconnect by calling the server's autoLogin with a null
 * argument.
 */
package com.syvario.chat.core.server;

public class DefaultConnectListener implements SocketListener {

	final ChatServer manager;

	public DefaultConnectListener(ChatServer manager) {
		this.manager = manager;
	}
	
	@Override
	public void disconnect() {
		manager.autoLogin(null);
	}

}
