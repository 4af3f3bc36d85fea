package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActivityAction;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.chat.core.server.active.ActiveRecord;
import com.syvario.log.AppUtils;

class LoadActivityCallback implements ResultCallback {

    final ActivitesCreateOnlineActivity activity;
    LoadActivityCallback(ActivitesCreateOnlineActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(int error, String errorMsg) {
        Log.e(AppUtils.callerLocation(), "error=" + error + " errorMsg=" + errorMsg);
    }

    @Override
    public void onSuccess(Object result) {
        // Checks for ActivityInfo but casts to ActiveRecord, so a result that is not an
        // ActiveRecord throws here.
        if (result instanceof ActivityInfo) {
            activity.activityRecord = (ActiveRecord) result;
            ActivityCache.getInstance().cacheActiveRecord(activity.activityRecord);
            activity.activityBuilder = activity.activityRecord.toBuilder();
            // Switches the builder to update mode, so a later submit edits the activity rather
            // than creating one.
            activity.activityBuilder.setAction(ActivityAction.Update.ordinal());
            activity.handler.sendEmptyMessage(CreateActivityHandler.MSG_LOAD_SUCCESS);
        }
    }
}
