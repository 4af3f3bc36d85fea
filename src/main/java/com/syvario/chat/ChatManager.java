package com.syvario.chat;

import android.content.Context;

import com.syvario.log.Logger;

/**
 * Entry point of the chat SDK. It holds the application context that ChatManager2 copies.
 */
public class ChatManager {
	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static ChatManager instance = null;

	private Context context = null;

	private boolean autoConnect = true;

	boolean loggedIn = false;

	private ChatManager() {
	}

	public static synchronized ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	/**
	 * Starts the chat service at once unless auto connect was turned off before this call.
	 */
	public void init(Context context) {
		// Set before ChatManager2.init, which copies this context; the application context lives
		// as long as the process, not the caller's activity.
		this.context = context.getApplicationContext();
		ChatManager2.getInstance().init();
		if (autoConnect) {
			ChatManager2.getInstance().startService();
		}
	}

	public Context getContext() {
		return context;
	}

	public void setAutoConnect(boolean autoConnect) {
		// Only takes effect if called before init.
		this.autoConnect = autoConnect;
	}

	/**
	 * Debug mode turns on Logger's debug and info output.
	 */
	public void setDebugMode(boolean debugMode) {
		Logger.enabled = debugMode;
	}

	void onLogout() {
		Logger.debug("YOYOChat", "logout");
		loggedIn = false;
	}
}
