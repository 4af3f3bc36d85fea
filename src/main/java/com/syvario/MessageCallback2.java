package com.syvario;

/**
 * Told once, when added to ChatManager2, whether the chat connection is up (onSuccess) or not
 * (onError with -1001).
 */
public interface MessageCallback2 {

	void onSuccess();

	void onError(int code);
}
