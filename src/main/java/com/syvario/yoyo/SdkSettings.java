/*
 * Reads the sdk switches from one private preferences file through a single shared instance. init
 * creates that instance from a Context once, and later init calls keep the first one.
 */
package com.syvario.yoyo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sdk switches, kept in the "sdk_settings" preferences; a switch never written is on.
 */
public class SdkSettings {

	private static SdkSettings instance = null;

	private final SharedPreferences preferences;

	private SdkSettings(Context context) {
		preferences = context.getSharedPreferences("sdk_settings", Context.MODE_PRIVATE);
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new SdkSettings(context);
		}
	}

	/**
	 * Returns null until init has run, so init must be called before any reader.
	 */
	public static SdkSettings getInstance() {
		return instance;
	}

	public boolean isFriendsEnabled() {
		return preferences.getBoolean("friends_enabled", true);
	}

	public boolean isGroupEnabled() {
		return preferences.getBoolean("group_enabled", true);
	}

	public boolean isNotifyEnabled() {
		return preferences.getBoolean("notify_enabled", true);
	}

	public boolean isSoundEnabled() {
		return preferences.getBoolean("sound_enabled", true);
	}
}
