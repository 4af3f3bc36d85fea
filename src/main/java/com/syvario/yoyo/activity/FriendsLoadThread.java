/*
 * Background thread that starts the friend load by querying friend requests; FriendsCallback
 * continues from there.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.ChatServer;

final class FriendsLoadThread extends Thread {

	@Override
	public void run() {
		super.run();
		ChatServer.getInstance().queryFriendRequests(new FriendsCallback(this));
	}

}
