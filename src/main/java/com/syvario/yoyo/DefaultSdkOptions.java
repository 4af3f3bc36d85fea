/*
 * Answers SDK feature queries from the SdkSettings singleton and reads the stored username from
 * default shared preferences, with debug off.
 */
package com.syvario.yoyo;

import android.content.Context;
import android.preference.PreferenceManager;

import com.syvario.yoyo.db.UserDao;

public class DefaultSdkOptions extends SdkOptions {

	UserDao database = null;
	protected Context context = null;

	public DefaultSdkOptions(Context context) {
		this.context = context;
		// Must run before the feature getters below, since they call SdkSettings.getInstance().
		SdkSettings.init(this.context);
	}

	@Override
	public boolean isFriendsEnabled() {
		return SdkSettings.getInstance().isFriendsEnabled();
	}

	@Override
	public boolean isGroupEnabled() {
		return SdkSettings.getInstance().isGroupEnabled();
	}

	@Override
	public boolean isNotifyEnabled() {
		return SdkSettings.getInstance().isNotifyEnabled();
	}

	@Override
	public boolean isSoundEnabled() {
		return SdkSettings.getInstance().isSoundEnabled();
	}

	@Override
	public boolean isDebugEnabled() {
		return false;
	}

	@Override
	public String getUsername() {
		// Returns null when no username has been stored under that key.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("username", null);
	}

}
