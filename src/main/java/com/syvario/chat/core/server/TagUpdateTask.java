/*
 * Uploads through FileUtil to ChatServer.editOffActiveImgUrl under the current session token,
 * sending key with the form values "activeid" and "tag". It then reports the response string, or
 * the exception message, to the caller's callback.
 */
package com.syvario.chat.core.server;

import android.content.ContentValues;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.log.FileUtil;

class TagUpdateTask implements Runnable {

    final ChatServer server;
    final long id;
    final int tag;
    final String key;
    final ResultCallback callback;

    TagUpdateTask(ChatServer server, long id, int tag, String key, ResultCallback callback) {
        this.server = server;
        this.id = id;
        this.tag = tag;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        FileUtil fileHelper = new FileUtil(UserSession.getInstance().getToken(), 3007);
		try {
			ContentValues values = new ContentValues();
			values.put("activeid", id);
			values.put("tag", tag);
			String res = fileHelper.upload(ChatServer.editOffActiveImgUrl, key, values);
			callback.onSuccess(res);
		} catch (Exception e) {
			e.printStackTrace();
            // Any exception is reported here with error code 1, including one thrown inside
            // callback.onSuccess, so a failing success handler also triggers onError.
            callback.onError(1, e.getMessage());
		}   
    }
}
