/*
 * Uploads through FileUtil to ChatServer.editPersonImgUrl under the current session token, sending
 * key and a "tag" form value. It then reports the server's response string, or the exception
 * message, to the caller's callback.
 */
package com.syvario.chat.core.server;

import android.content.ContentValues;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.log.FileUtil;

class FetchTagTask implements Runnable {

    final ChatServer server;
    final int tag;
    final String key;
    final ResultCallback callback;

    FetchTagTask(ChatServer server, int tag, String key, ResultCallback callback) {
        this.server = server;
        this.tag = tag;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        FileUtil fileHelper = new FileUtil(UserSession.getInstance().getToken(), 3001);
		try {
			ContentValues values = new ContentValues();
			values.put("tag", tag);
			String res = fileHelper.upload(ChatServer.editPersonImgUrl, key, values);
			callback.onSuccess(res);
		} catch (Exception e) {
			e.printStackTrace();
            // Any exception ends here, including one thrown by callback.onSuccess itself, and it
            // is reported as error code 1.
            callback.onError(1, e.getMessage());
		}
    }
}
