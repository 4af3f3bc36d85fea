package com.syvario;

/**
 * Outcome of sending one chat message: success, failure with a code, or progress of an upload.
 */
public interface MessageCallback {

	void onSuccess();

	void onError(int code, String message);

	/**
	 * Reports upload progress; status is the text shown with it.
	 */
	void onProgress(int progress, String status);
}
