/*
 * Stores the activity returned after a create request on the creation screen, caches it, and posts
 * message 512 through the screen.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ActivityCache;
import com.syvario.chat.core.server.active.ActivityAction;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.log.AppUtils;
import com.syvario.ResultCallback;

class CreateActivityCallback implements ResultCallback {
    final ActivitesCreateActivity activity;

    CreateActivityCallback(ActivitesCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int error, String errorMsg) {
        Log.e(AppUtils.callerLocation(), "error=" + error + " errorMsg=" + errorMsg);
    }

    @Override
    public void onSuccess(Object value) {
        if (value instanceof ActivityInfo) {
            activity.activity = (ActivityInfo) value;
            ActivityCache.getInstance().putActivityInfo(activity.activity);
            // A fresh builder is taken from the saved record with its action set to Update, so
            // later saves from this screen edit this activity instead of creating another one.
            activity.activityBuilder = activity.activity.toBuilder();
            activity.activityBuilder.setAct(ActivityAction.Update.ordinal());
            activity.sendHandlerMessage(512);
        }
    }

}
