/*
 * Receives the activity record. On success it becomes the detail activity's activeInfo, is cached,
 * and message 512 is posted; on any error message 0 is posted instead. A result that is not an
 * ActiveRecord posts nothing.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveRecord;

class DetailLoadCallback implements ResultCallback {
    final ActivitesDetailOnlineActivity2 activity;

    DetailLoadCallback(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object callObject) {
        if (callObject instanceof ActiveRecord) {
            // The field is set before the message is posted, so the handler sees the new record.
            this.activity.activeInfo = (ActiveRecord) callObject;
            ActivityCache.getInstance().putActiveRecord(activity.activeInfo);
            this.activity.handler.sendEmptyMessage(512);
        }
    }

    @Override
    public void onError(int status, String errorDescp) {
        this.activity.handler.sendEmptyMessage(0);
    }
}
