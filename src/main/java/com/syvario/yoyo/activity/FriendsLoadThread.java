package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.ChatManager;

final class FriendsLoadThread extends Thread {

	@Override
	public void run() {
		super.run();
		// The friend-request query runs on this thread; results come through the callback.
		ChatManager.getInstance().queryFriendRequests(new FriendsCallback(this));
	}

}
