/*
 * Handles a detail reply for one activity. The ActiveDetail becomes a FileRecord with enabled set
 * to false and is stored with putActive. Message 256 is sent only when the record's start time
 * equals the id given at construction.
 */
package com.syvario.yoyo.fragment;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveDetail;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.file.FileRecord;

class ActivityStatusCallback implements ResultCallback {
    final ActivityFragment fragment;
    final long activityId;

    ActivityStatusCallback(ActivityFragment activityFragment, long j) {
        this.fragment = activityFragment;
        this.activityId = j;
    }

    @Override
    public void onError(int i, String str) {
    }

    @Override
    public void onSuccess(Object obj) {
        // Other result types and errors are dropped without a redraw.
        if (obj instanceof ActiveDetail) {
            FileRecord activeModel = ActiveManager.getInstance().toActiveModel((ActiveDetail) obj);
            activeModel.setEnabled(false);
            ActivityCache.getInstance().putActive(activeModel);

            if (this.activityId == activeModel.getStartTime()) {
                fragment.handler.sendEmptyMessage(256);
            }
        }
    }
}
