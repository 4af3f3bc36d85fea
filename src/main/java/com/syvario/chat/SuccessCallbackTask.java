/*
 * Runnable that calls onSuccess on one callback; ChatManager2.addCallback submits it to its pool
 * when connected.
 */
package com.syvario.chat;

import com.syvario.MessageCallback2;

class SuccessCallbackTask implements Runnable {
	final ChatManager2 manager;
	final MessageCallback2 callback;

	SuccessCallbackTask(ChatManager2 manager, MessageCallback2 callback) {
		this.manager = manager;
		this.callback = callback;
	}

	public void run() {
		this.callback.onSuccess();
	}
}
