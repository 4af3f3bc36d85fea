/*
 * Runnable that performs one outgoing send and is queued by MessageSender on its thread pool. run
 * marks the message INPROGRESS, starts the stopwatch and calls doSend. doSend hands the message to
 * AppClient together with a SendResultCallback, then writes SUCCESS or FAIL through ChatCore and
 * reports the result to the caller's callback.
 */
package com.syvario.chat;

import android.content.ContentValues;

import com.syvario.MessageCallback;
import com.syvario.chat.core.ChatCore;
import com.syvario.chat.core.server.AppClient;
import com.syvario.timer.Stopwatch;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageSendTask implements Runnable{
	static Hashtable pendingTasks = new Hashtable();
	private static long sequence = 0;
	private static ConcurrentLinkedQueue taskQueue = new ConcurrentLinkedQueue();
	private YOYOMessage message;
	/**
	 * Package-private because SendResultCallback reads it; may be null.
	 */
	MessageCallback callback;
	private Object sendLock = new Object();
	private Object retryLock = new Object();
	private Object stateLock = new Object();
	private boolean retryEnabled = true;
	private int maxRetries = 3;
	private static ExecutorService executor = Executors.newFixedThreadPool(3);
	Stopwatch stopwatch = new Stopwatch();

	MessageSendTask(YOYOMessage message,
                    MessageCallback callback) {
		this.message = message;
		this.callback = callback;
	}

	/**
	 * The status becomes SUCCESS as soon as AppClient.sendMessage returns without throwing;
	 * results AppClient reports later reach the callback through SendResultCallback.
	 */
	private void doSend(YOYOMessage message) {
		try {
			AppClient.getInstance().sendMessage(message,
					new SendResultCallback(this, message));

			message.status = MessageStatus.SUCCESS;
			// MessageSender does not save CMD messages, so there is no stored row to update.
			if(message.getType() != MessageBodyType.CMD) {
				updateStatus(message);
			}
			if (callback != null) {
				callback.onSuccess();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure a CMD message keeps the INPROGRESS status set in run while other types
			// become FAIL; updateStatus runs in both cases.
			if(message.getType() != MessageBodyType.CMD) {
				message.status = MessageStatus.FAIL;
			}
			updateStatus(message);
			// -2 is the same code MessageSender uses for exceptions it catches itself.
			if(callback != null) callback.onError(-2, e.toString());
		}

	}

	/**
	 * Stores the MessageStatus ordinal as a string under "status", keyed by msgId; for example
	 * FAIL is written as "1".
	 */
	private void updateStatus(YOYOMessage message){
		ContentValues values = new ContentValues();
		values.put("status",
				String.valueOf(message.status.ordinal()));
		ChatCore.getInstance().updateMessage(message.msgId, values);
	}

	@Override
	public void run()
	{
		message.status = MessageStatus.INPROGRESS;// set 'send in progress' status
		stopwatch.start();

			// every body type is sent the same way
			switch (message.type) {
			case TXT:
			case CMD:
			default:
				doSend(message);
				break;
			}

	}


}
