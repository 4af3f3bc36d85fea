/*
 * Binder holding a YOYOChatService so that bound package code can fetch it through getService.
 */
package com.syvario.chat;

import android.os.Binder;

public class ChatServiceBinder extends Binder {
	final YOYOChatService service;

	public ChatServiceBinder(YOYOChatService service) {
		this.service = service;
	}

	YOYOChatService getService() {
		return this.service;
	}
}
