/*
 * Receives one operation's outcome: a result object, or an error code and message.
 */
package com.syvario;

public interface ResultCallback {

	void onSuccess(Object result);

	void onError(int code, String message);
}
