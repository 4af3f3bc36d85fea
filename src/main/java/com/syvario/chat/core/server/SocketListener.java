package com.syvario.chat.core.server;

/**
 * Marker interface with no members.
 */
public interface SocketListener {
}
