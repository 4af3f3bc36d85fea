package com.syvario.chat.core.server;

import com.syvario.ResultCallback;

public class DefaultConnectListener implements SocketListener {

	final ChatServer manager;

	public DefaultConnectListener(ChatServer manager) {
		this.manager = manager;
	}
	
	@Override
	public void disconnect() {
		manager.autoLogin((ResultCallback)null);
	}

	/**
	 * The logic or activity server rejected the token (TokenError/TokenTimeout): log in again.
	 */
	public void onTokenInvalid() {
		disconnect();
	}

	/**
	 * The job server rejected the token (TokenError/TokenTimeout): log in again.
	 */
	public void login() {
		disconnect();
	}
}
