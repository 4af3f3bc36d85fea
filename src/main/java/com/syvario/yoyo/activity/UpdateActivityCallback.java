/*
 * Checks the server's reply to an update of an existing activity and reports the outcome to the
 * create screen's handler. A reply counts as success only when its id equals the screen's
 * activityId; a different id or an error posts MSG_UPDATE_FAILED.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveRecord;
import com.syvario.log.AppUtils;

// 活动更新回调
class UpdateActivityCallback implements ResultCallback {

    final ActivitesCreateOnlineActivity activity;
    final ActiveRecord record;

    UpdateActivityCallback(ActivitesCreateOnlineActivity activity, ActiveRecord record) {

        this.activity = activity;
        this.record = record;
    }

    @Override
    public void onError(int code, String errorMsg) {
        Log.e(AppUtils.callerLocation(), "error=" + code + " msg=" + errorMsg);
        activity.handler.sendEmptyMessage(CreateActivityHandler.MSG_UPDATE_FAILED);
    }

    @Override
    public void onSuccess(Object data) {
        ActiveRecord updatedRecord = (ActiveRecord) data;
        if (activity.activityId == updatedRecord.getId()) {
            activity.handler.sendEmptyMessage(CreateActivityHandler.MSG_UPDATE_SUCCESS);
            // This caches the record given at construction, not the returned one; the handler then
            // builds and caches its own record from the builder.
            ActivityCache.getInstance().putActiveRecord(record);
        } else {
            Log.e(AppUtils.callerLocation(), "old id=" + activity.activityId + " new id=" + updatedRecord.getId());
            activity.handler.sendEmptyMessage(CreateActivityHandler.MSG_UPDATE_FAILED);
        }
    }
}
