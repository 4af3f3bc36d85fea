/*
 * Background thread that starts the user load by querying the blacklist; UserIdsCallback handles
 * the returned ids.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.message.SocketThreadManager;

final class UsersLoadThread extends Thread {

	@Override
	public void run() {
		super.run();
		SocketThreadManager.getInstance().queryBlacklist(new UserIdsCallback(this));
	}
}
