package com.syvario.chat;

import android.content.Context;

/**
 * One per process, bound to the context of its first caller.
 */
public class SessionManager {
	private static SessionManager instance = null;

	final Context context;

	private SessionManager(Context context) {
		this.context = context;
	}

	public static synchronized SessionManager getInstance(Context context) {
		if (instance == null) {
			// Later calls get this instance whatever context they pass.
			instance = new SessionManager(context);
		}
		return instance;
	}
}
