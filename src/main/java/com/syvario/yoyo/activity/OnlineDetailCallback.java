/*
 * Receives the online activity's record. An ActiveRecord reply replaces the screen's record, is
 * cached in ActivityCache, and posts code 512 to the screen's handler. Errors post code 0 to the
 * same handler, and other replies post nothing.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveRecord;

class OnlineDetailCallback implements ResultCallback {

    final ActivitesDetailOnlineActivity activity;

    OnlineDetailCallback(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int error, String errorMsg) {
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onSuccess(Object value) {
        if (value instanceof ActiveRecord) {
            activity.activity = (ActiveRecord) value;
            ActivityCache.getInstance().putActiveRecord(activity.activity);
            activity.handler.sendEmptyMessage(512);
        }
    }
}
