/*
 * Collects the replies to the avatar uploads started by AvatarListCallback. Each reply is JSON
 * whose tag is the image index and whose filepath is the stored path. The file name from filepath
 * replaces the placeholder at that index of imageUrls. When the count reaches imageCount(),
 * imagePaths is set to null and the profile is submitted.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback implements ResultCallback {

    /**
     * Replies seen so far, null and unparsable ones included; only changed inside the synchronized
     * block.
     */
    private volatile int count;
    private final AvatarListCallback parent;

    AvatarUploadCallback(AvatarListCallback avatarListCallback) {
        parent = avatarListCallback;
        count = 0;
    }

    @Override
    public void onError(int errorCode, String errorString) {
        parent.activity.sendMessageWhat(257);
    }

    @Override
    public void onSuccess(Object object) {
        // Uploads may answer in any order; the lock keeps the list write and the count check
        // together.
        synchronized (this) {
            try {
                String response = (String) object;
                if (response != null) {
                    JSONObject obj = new JSONObject(response);
                    int tag = obj.getInt("tag");
                    String filePath = obj.getString("filepath");
                    parent.activity.imageUrls.set(tag, filePath.substring(filePath.lastIndexOf("/") + 1));
                }
            } catch (JSONException e) {
                // A reply that fails to parse still counts below, so it does not hold back
                // submission.
                e.printStackTrace();
            }
            // 增加
            count++;
            if (count == parent.activity.imageCount()) {
                parent.activity.imagePaths = null;
                parent.activity.submitProfile();
            }
        }
    }
}
