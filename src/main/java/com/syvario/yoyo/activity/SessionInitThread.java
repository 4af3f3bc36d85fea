/*
 * Background thread that sends a user-center query through SocketThreadManager with 0L and a null
 * callback, so no reply is handled here.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.message.SocketThreadManager;

class SessionInitThread extends Thread {
	final MainActivity activity;
	SessionInitThread(MainActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		super.run();
		SocketThreadManager.getInstance().queryUserCenter(0L, null);
	}
}
