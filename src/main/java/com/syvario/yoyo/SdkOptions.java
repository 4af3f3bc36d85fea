package com.syvario.yoyo;

/**
 * The settings YoyoSdkHelper feeds into the chat options. The flags without an override keep
 * the chat options' own defaults.
 */
public abstract class SdkOptions {

	public abstract String getUsername();

	public abstract boolean isDebugEnabled();

	public abstract boolean isFriendsEnabled();

	public abstract boolean isGroupEnabled();

	public abstract boolean isNotifyEnabled();

	public abstract boolean isSoundEnabled();

	/**
	 * Defaults: chat debug and roaming sync are off, friend requests and auto download are on.
	 * Subclasses override only where they differ.
	 */
	public boolean isChatDebugEnabled() {
		return false;
	}

	public boolean isFriendRequestEnabled() {
		return true;
	}

	public boolean isAutoDownloadEnabled() {
		return true;
	}

	public boolean isRoamingSyncEnabled() {
		return false;
	}
}
