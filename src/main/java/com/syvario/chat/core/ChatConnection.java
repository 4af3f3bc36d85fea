package com.syvario.chat.core;

/**
 * The chat link whose state ChatManager2 reports to a newly added callback.
 */
public interface ChatConnection {
	/**
	 * Gives the state at the moment of the call, which can change right after it returns.
	 */
	boolean isConnected();
}
