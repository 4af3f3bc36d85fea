/*
 * Binder that carries a ChatService reference, which code in this package can read from the bound
 * binder.
 */
package com.syvario.chat.core.server;

import android.os.Binder;

public class ChatServiceBinder extends Binder {

	final ChatService service;
	
	public ChatServiceBinder(ChatService service) {
		this.service = service;
	}
}
