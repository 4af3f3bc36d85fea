/*
 * Singleton that runs a chat session's life cycle on Android. The instance is built when the class
 * loads, creating the logger, a cached pool for callback tasks, a single-thread executor, the
 * options and the outgoing and incoming queues. getInstance and init fill in the context from
 * ChatManager, and init adds the SessionManager. addCallback records a listener and reports the
 * current connection state to it on the pool. logout resets contacts, queues, message store and
 * sender, shuts down ChatCore, clears the logged-in flag and stops YOYOChatService.
 */
package com.syvario.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.syvario.MessageCallback2;
import com.syvario.chat.core.ChatConnection;
import com.syvario.chat.core.ChatCore;
import com.syvario.log.CipherUtil;
import com.syvario.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatManager2 {
	private static ChatManager2 instance = new ChatManager2();

	private SessionManager sessionManager;

	private ChatOptions options;

	private Context context;

	private CipherUtil logger = new CipherUtil();

	private final List blockedCallbacks = Collections
			.synchronizedList(new ArrayList());
	private List callbacks = Collections.synchronizedList(new ArrayList());

	boolean serviceStopped;

	/**
	 * The no-argument Handler binds to the Looper of the thread that loads this class.
	 */
	private Handler handler = new Handler();

	private ChatConnection connection;
	private ChatStateListener chatProcessor = null;

	private ExecutorService cachedExecutor = null;
	ExecutorService singleExecutor;

	PendingMessages outgoingQueue = null;
	PendingMessages incomingQueue = null;

	private ChatManager2() {

		logger.init(1, "examplecorp");
		cachedExecutor = Executors.newCachedThreadPool();
		singleExecutor = Executors.newSingleThreadExecutor();

		options = new ChatOptions();

		new ChatServiceConnection(this);
		this.outgoingQueue = new PendingMessages();
		this.incomingQueue = new PendingMessages();
		this.incomingQueue.setTimeout(1000L);
	}

	public static synchronized ChatManager2 getInstance() {
		if (instance.context == null) {
			instance.context = ChatManager.getInstance().getContext();
		}
		return instance;
	}


	public YOYOMessage findMessage(String msgId) {
		return MessageStore.getInstance().findMessage(msgId);
	}


	public void logout() {
		Logger.debug("YOYOChatManager", " SDK Logout");
		ChatManager.getInstance().onLogout();

		// One failure in this block skips the remaining resets in it, yet the ChatCore shutdown
		// and the steps after it still run.
		try {
			ContactManager.getInstance().reset();
			outgoingQueue.reset();
			incomingQueue.reset();
			MessageStore.getInstance().clear();
			MessageSender.getInstance().release();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (ChatCore.getInstance() != null) {
				ChatCore.getInstance().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The flag is cleared and stopService follows, whatever the cleanup steps threw.
		ChatManager.getInstance().loggedIn = false;
		stopService();
	}

	public void addCallback(MessageCallback2 callback) {
		if (callback == null) {
			return;
		}
		// Null and blocked callbacks are dropped silently; others are appended, so adding one
		// twice stores it twice.
		if (this.blockedCallbacks.contains(callback)) {
			return;
		}

		this.callbacks.add(callback);
		// Either way the state is reported later on a pool thread: onSuccess if connected,
		// otherwise onError(-1001).
		if (connection != null && connection.isConnected()) {
			cachedExecutor.submit(new SuccessCallbackTask(this, callback));
		} else {
			cachedExecutor.submit(new ErrorCallbackTask(this, callback));
		}
	}

	synchronized ChatManager2 init() {
		Logger.debug("YOYOChatManager", "init chat manager");
		if (context == null) {
			this.context = ChatManager.getInstance().getContext();
		}


		this.sessionManager = SessionManager.getInstance(context);

		return this;
	}



	public String getCurrentUser() {
		return null;
	}


	public ChatOptions getOptions() {
		return options;
	}


	void startService() {
		Logger.debug("YOYOChatManager", "do start service: context:" + context);
		this.serviceStopped = false;
		Intent i = new Intent(context,
				YOYOChatService.class);
		this.context.startService(i);
	}

	void stopService() {
		try {
			// Without a context there is nothing to stop; exceptions from stopping are printed,
			// not rethrown.
			if (context == null) {
				Logger.warn("YOYOChatManager",
						"applicationContext is null, the server is not started before");
				return;
			}

			Logger.debug("YOYOChatManager", "do stop service");
			this.serviceStopped = true;
			Intent i = new Intent(context,
					YOYOChatService.class);

			this.context.stopService(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
