package com.syvario.yoyo.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvario.ResultCallback;

/**
 * Collects the results of several image uploads and starts uploading the tag names once every
 * local image has been answered. Each success stores the uploaded file name at the slot its "tag"
 * names. The count is guarded so that results arriving at the same time are counted once each.
 */
class ImageUploadCallback2 implements ResultCallback {
    final ActivityCreateCallback2 owner;
    private volatile int uploadedCount = 0;

    ImageUploadCallback2(ActivityCreateCallback2 activityCreateCallback2) {
        this.owner = activityCreateCallback2;
    }

    public void onError(int i, String str) {
        // An error sends 257 to the activity and does not raise the count.
        this.owner.activity.sendHandlerMessage(257);
    }

    public void onSuccess(Object obj) {
        String str;
        synchronized (this) {
            try {
                str = (String) obj;
                if (str != null) {
                    JSONObject jSONObject = new JSONObject(str);
                    int i = jSONObject.getInt("tag");
                    String string = jSONObject.getString("filepath");
                    // Only the last path segment is kept, e.g. "a/b/c.jpg" becomes "c.jpg"; "tag"
                    // must be a valid index into tagNames.
                    this.owner.activity.tagNames.set(i, string.substring(string.lastIndexOf("/") + 1));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A null result or a JSON failure still counts as answered.
            this.uploadedCount++;
            // With three local images, the third counted success clears imageUrls and starts the
            // tag-name upload.
            if (this.uploadedCount == this.owner.activity.countLocalImages()) {
                this.owner.activity.imageUrls = null;
                this.owner.activity.uploadTagNames();
            }
        }
    }
}
