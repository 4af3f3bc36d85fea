package com.syvario.chat;

import android.text.TextUtils;

import com.syvario.MessageCallback;

import java.util.UUID;

/**
 * Checks and ids for outgoing messages.
 */
class MessageHelper {

	private MessageHelper() {
	}

	/**
	 * 0 when the message can be sent; -1 when it has no body or no receiver.
	 */
	static int checkMessage(YOYOMessage message) {
		// TextUtils.isEmpty treats a null receiver and an empty one alike.
		if (message.getBody() == null || TextUtils.isEmpty(message.getTo())) {
			return -1;
		}
		return 0;
	}

	/**
	 * Reports the error on its own thread, so the caller returns first.
	 */
	static void postError(MessageCallback callback, int errorCode, String errorMessage) {
		new CallbackThread(callback, errorCode, errorMessage).start();
	}

	static String generateMessageId() {
		// A random UUID as 36 characters of text, so ids need no coordination between devices.
		return UUID.randomUUID().toString();
	}
}
