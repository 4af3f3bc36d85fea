/*
 * Runnable that asks its ChatServer for pending friend invites once per run; it holds no other
 * state.
 */
package com.syvario.chat.core.server;

class FriendInvitesPollTask implements Runnable {

	final ChatServer manager;
	FriendInvitesPollTask(ChatServer manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		manager.queryFriendInvites();
	}
}
