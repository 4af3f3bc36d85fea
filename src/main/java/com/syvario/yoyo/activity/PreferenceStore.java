/*
 * Process-wide wrapper around the private local_userinfo shared preferences, storing the saved
 * login and other string values; a missing key reads as an empty string.
 */
package com.syvario.yoyo.activity;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
	private static SharedPreferences prefs;
	private static PreferenceStore instance=null;
	private static SharedPreferences.Editor editor;
	
	private PreferenceStore(Context context) {
		prefs = context.getSharedPreferences("local_userinfo",
				Context.MODE_PRIVATE);
	}

	/**
	 * Only the first caller's context opens the preferences; each call also replaces the shared
	 * editor with a fresh one from prefs.
	 */
	public static PreferenceStore getInstance(Context context) {
		if (instance == null)
			instance = new PreferenceStore(context);
		editor=prefs.edit();
		return instance;
	}

	public String getUsername() {
		return prefs.getString("username", "");
	}
	public String getString(String key){
		return prefs.getString(key, "");
	}
	public void putString(String key,String value){
		editor.putString(key, value);
		editor.commit();
	}
	public String getPassword() {
		return prefs.getString("password", "");
	}

	/**
	 * The logined flag, the user name and the password are written in a single commit.
	 */
	public void saveLogin(String username, String password) {
		editor.putString("logined", "true");
		editor.putString("username", username);
		editor.putString("password", password);
		editor.commit();
	}

}
