/*
 * Handles the first step of publishing. When the server returns the created record, it stores the
 * record's id on the screen and uploads the chosen image under that id, passing the result to
 * ImageUploadCallback. An error posts MSG_PUBLISH_FAILED; a success payload that is not an
 * ActiveRecord does nothing.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActiveRecord;
import com.syvario.log.AppUtils;

class CreateOfflineCallback implements ResultCallback {

    final ActivitesCreateOnlineActivity activity;
    CreateOfflineCallback(ActivitesCreateOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String errorMsg) {
        activity.handler.sendEmptyMessage(CreateActivityHandler.MSG_PUBLISH_FAILED);
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof ActiveRecord) {
            ActiveRecord record = (ActiveRecord) data;

            // The id is stored before the upload because the upload call is keyed by this id.
            activity.activityId = record.getId();
            Log.d(AppUtils.callerLocation(), "create the offline activity success.id="+activity.activityId);

            ChatServer.getInstance().uploadPathForId(activity.imagePath, activity.activityId,
                    new ImageUploadCallback(this));
        }
    }
}
