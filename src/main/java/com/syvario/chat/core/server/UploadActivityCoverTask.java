/*
 * Runnable that posts one local image for an activity through FileUtil and hands the stored path
 * from the reply to a ResultCallback. All inputs are fixed when the task is built, and each run
 * makes a fresh FileUtil, so running the same task twice uploads the file twice.
 */
package com.syvario.chat.core.server;

import android.content.ContentValues;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.log.FileUtil;

import org.json.JSONObject;

/**
 * Uploads the file named by key to offActiveLoadImgUrl with the field activeid, then reports the
 * filepath from the JSON reply.
 */
class UploadActivityCoverTask implements Runnable {

    final ChatServer server;
    final long id;
    final String key;
    final ResultCallback callback;

    UploadActivityCoverTask(ChatServer server, long id, String key, ResultCallback callback) {
        this.server = server;
        this.id = id;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The session token is read when the task runs, not when it is built, so the upload
        // carries whoever is signed in at that moment.
        FileUtil fileHelper = new FileUtil(UserSession.getInstance().getToken(), 3007);
		try {
			ContentValues values = new ContentValues();
			values.put("activeid", id);
			String res = fileHelper.upload(ChatServer.offActiveLoadImgUrl, key, values);
			// A null reply is reported through onError with code 1.
			if(res != null){
				JSONObject json = new JSONObject(res);
				// A missing filepath throws JSONException, which is reported through onError with
				// code 1.
				String imgPath = json.getString("filepath");
                callback.onSuccess(imgPath);
			} else {
				callback.onError(1, "upload failed");
			}
		} catch (Exception e) {
			// The stack trace goes to standard error, while the callback receives only the
			// exception's message, which may be null.
			e.printStackTrace();
            callback.onError(1, e.getMessage());
		}
    }
}
