/*
 * Runnable that reports failure to one callback with code -1001; addCallback submits it when not
 * connected.
 */
package com.syvario.chat;

import com.syvario.MessageCallback2;

class ErrorCallbackTask implements Runnable {
	final ChatManager2 manager;
	final MessageCallback2 callback;

	ErrorCallbackTask(ChatManager2 manager, MessageCallback2 callback) {
		this.manager = manager;
		this.callback = callback;
	}

	public void run() {
		this.callback.onError(-1001);
	}
}
