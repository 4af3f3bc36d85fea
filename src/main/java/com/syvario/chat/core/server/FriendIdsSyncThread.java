/*
 * Background thread that asks SocketThreadManager for the blacklist, handled by FriendIdsCallback,
 * then queries the user center for id 0 with a null callback.
 */
package com.syvario.chat.core.server;

import com.syvario.chat.core.server.message.SocketThreadManager;

class FriendIdsSyncThread extends Thread {

	final ChatServer manager;
	FriendIdsSyncThread(ChatServer manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		super.run();
        SocketThreadManager.getInstance().queryBlacklist(new FriendIdsCallback(this));
        SocketThreadManager.getInstance().queryUserCenter(0L, null);
	}

}
