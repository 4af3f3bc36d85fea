/*
 * Runnable that posts one local image for a selection and hands the stored path from the reply to
 * a ResultCallback. It differs from the activity upload tasks only in its URL, its form field
 * name, the number given to FileUtil and its error text. The token is read at run time, and every
 * exception, including one thrown while parsing, ends in onError with code 1.
 */
package com.syvario.chat.core.server;

import android.content.ContentValues;
import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.log.FileUtil;

import org.json.JSONObject;

/**
 * Uploads the file named by key to onSelectionLoadImgUrl with the field selectionid, then returns
 * the filepath from the JSON reply.
 */
class UploadImageForIdTask implements Runnable {

    final ChatServer server;
    final long id;
    final String key;
    final ResultCallback callback;

    UploadImageForIdTask(ChatServer server, long id, String key, ResultCallback callback) {
        this.server = server;
        this.id = id;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        FileUtil fileHelper = new FileUtil(UserSession.getInstance().getToken(), 3005);
		try {
			ContentValues values = new ContentValues();
			values.put("selectionid", id);
			String res = fileHelper.upload(ChatServer.onSelectionLoadImgUrl, key, values);
			// A null reply is reported through onError with code 1.
			if(res != null){
				// The raw reply is logged before parsing, so a malformed reply can still be seen
				// in the log when the JSON parsing that follows fails.
				Log.d("---------", "------" + res);
				JSONObject json = new JSONObject(res);
				// A missing filepath throws JSONException, which the catch below turns into
				// onError with code 1.
				String imgPath = json.getString("filepath");
				callback.onSuccess(imgPath);
			} else {
				callback.onError(1, "no reply");
			}
		} catch (Exception e) {
			e.printStackTrace();
            callback.onError(1, e.getMessage());
		}
    }
}
