/*
 * ServiceConnection created by ChatManager2 that logs binding and unbinding; on connect it reads
 * the service from the binder, expecting a ChatServiceBinder.
 */
package com.syvario.chat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syvario.log.Logger;

class ChatServiceConnection implements ServiceConnection {
	final ChatManager2 manager;

	ChatServiceConnection(ChatManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		((ChatServiceBinder) service).getService();

		Logger.debug("YOYOChatManager", "service connected");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Logger.debug("YOYOChatManager", "EaseMobService is disconnected");
		Logger.debug("YOYOChatManager", "service disconnected");
	}
}
