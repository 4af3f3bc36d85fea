/*
 * Loads an existing activity for editing. On an ActiveRecord result it caches the record, turns it
 * into a builder marked as an update, and posts MSG_LOAD_SUCCESS so the handler fills the form.
 * Errors are only logged.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActivityAction;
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
        if (result instanceof ActiveRecord) {
            activity.record = (ActiveRecord) result;
            ActivityCache.getInstance().putActiveRecord(activity.record);
            activity.builder = activity.record.toBuilder();
            // The action is stored as the enum's ordinal, which marks the builder for the Update
            // action.
            activity.builder.setAct(ActivityAction.Update.ordinal());
            // This message is sent last, so the record and builder are already set when the
            // handler reads them.
            activity.handler.sendEmptyMessage(CreateActivityHandler.MSG_LOAD_SUCCESS);
        }
    }
}
