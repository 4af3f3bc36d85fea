/*
 * On a successful create request, sends message 256 to the activity's handler and then empties its
 * tagNames list; errors are ignored.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;

class ActivitesCreateCallback implements ResultCallback {

    final ActivitesCreateActivity activity;

    ActivitesCreateCallback(ActivitesCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int err, String msg) {
    }

    @Override
    public void onSuccess(Object data) {
        activity.handler.sendEmptyMessage(256);
        activity.tagNames.clear();
    }
}
