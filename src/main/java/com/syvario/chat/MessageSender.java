/*
 * Entry point for sending a chat message. One shared instance validates the message, saves it
 * through MessageStore and runs a MessageSendTask for it on a cached thread pool. Failures found
 * before the task starts are marked FAIL through ChatCore and reported with
 * MessageHelper.postError. Group-chat messages are passed to sendGroupMessage instead.
 */
package com.syvario.chat;

import android.content.ContentValues;

import com.syvario.MessageCallback;
import com.syvario.chat.core.ChatCore;
import com.syvario.chat.core.server.ChatServer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageSender {
	private static final String TAG = MessageSender.class.getSimpleName();
	private static final MessageSender INSTANCE = new MessageSender();
	ExecutorService executor;

	MessageSender(){
		// A cached pool creates threads on demand, so this class puts no cap on concurrent sends.
		executor = Executors.newCachedThreadPool();
	}

	public static MessageSender getInstance() {
		return INSTANCE;
	}

	public void sendGroupMessage(YOYOMessage message, MessageCallback callback) {

	}

	public void release() {

	}

	public void sendMessage(YOYOMessage message, MessageCallback callback) {
		// Any nonzero code from checkMessage stops the send: the message is marked FAIL and that
		// same code goes to the callback.
		int err = MessageHelper.checkMessage(message);
		if (err != 0) {
			message.status = MessageStatus.FAIL;
			ContentValues values = new ContentValues();
			values.put("status", String.valueOf(message.status.ordinal()));
			ChatCore.getInstance().updateMessage(message.msgId, values);

			if (callback != null) {
				MessageHelper.postError(callback, err, "send message error");
			}
			return;
		}
		if (message.getChatType() == ChatCategory.GroupChat) {
			sendGroupMessage(message, callback);
			return;
		}

		try {
			if (message.msgId == null) {// assign id if necessary
				// The id is assigned before saveMessage so the stored row and later status updates
				// share the same msgId key.
				message.msgId = MessageHelper.generateMessageId();
			}

			if(message.getType() != MessageBodyType.CMD){// command messages are not stored
				MessageStore.getInstance().saveMessage(message);
			}
			// Set before the task is queued; run sets the same status again on the worker thread.
			message.status = MessageStatus.INPROGRESS;

			// from is always overwritten with the username of ChatServer's current contact,
			// whatever the caller set.
			message.from = ChatServer.getInstance().getCurrentContact().getUsername();

			MessageSendTask task = new MessageSendTask(message, callback);

			// Returns without waiting; the outcome reaches the callback from the pool thread.
			this.executor.execute(task);
		} catch (Exception e) {
			// -2 marks exceptions thrown while preparing or queueing the send.
			message.status = MessageStatus.FAIL;
			ContentValues values = new ContentValues();
			values.put("status", String.valueOf(message.status.ordinal()));
			ChatCore.getInstance().updateMessage(message.msgId, values);
			e.printStackTrace();
			if (callback != null) {
				MessageHelper.postError(callback, -2, e.getLocalizedMessage());
			}
		}

	}

}
