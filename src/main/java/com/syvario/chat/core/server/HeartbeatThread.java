/*
 * Polling loop that asks the ChatServer singleton for new messages, waits two seconds, then asks
 * for friend invites, repeating while the service's running flag stays set.
 */
package com.syvario.chat.core.server;

class HeartbeatThread extends Thread {

	final ChatService service;
	
	HeartbeatThread(ChatService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		super.run();
		while(service.running) {
			ChatServer.getInstance().queryNewMessages();
			try {
				// An interrupt is only printed, so the invite query still runs and the loop
				// continues.
				sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ChatServer.getInstance().queryFriendInvites();
		}
	}
}
