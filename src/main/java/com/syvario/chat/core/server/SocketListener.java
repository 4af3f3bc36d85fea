package com.syvario.chat.core.server;

/**
 * Handler a socket owner calls when the server no longer accepts the session.
 */
public interface SocketListener {

	void disconnect();
}
