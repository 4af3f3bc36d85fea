/*
 * Thread that runs ChatManager2.logout, sending the callback, if set, a progress notice before and
 * a success notice after.
 */
package com.syvario.chat;

import com.syvario.MessageCallback;

class LogoutThread extends Thread {
	MessageCallback callback;
	ChatManager2 manager;

	public void run() {
		if (this.callback != null) {
			this.callback.onProgress(0, null);
		}
		this.manager.logout();
		if (this.callback != null) {
			this.callback.onSuccess();
		}
	}
}
