/*
 * Receives one activity detail preloaded by ActivityPageCallback, converts it to a FileRecord and
 * stores it with putActive. Unlike the id-matching callbacks, it asks the fragment to redraw
 * (message 256) after every successful reply.
 */
package com.syvario.yoyo.fragment;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveDetail;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.file.FileRecord;

class ActivityItemPageCallback implements ResultCallback {
    final ActivityPageCallback loader;

    ActivityItemPageCallback(ActivityPageCallback activityPageCallback) {
        this.loader = activityPageCallback;
    }

    @Override
    public void onError(int i, String str) {
        // Errors stop the refresh spinner and still trigger a redraw, just as a success would.
        this.loader.fragment.swipeRefresh.setRefreshing(false);
        this.loader.fragment.handler.sendEmptyMessage(256);
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof ActiveDetail) {
            FileRecord activeModel = ActiveManager.getInstance().toActiveModel((ActiveDetail) obj);
            ActivityCache.getInstance().putActive(activeModel);
            this.loader.fragment.handler.sendEmptyMessage(256);
        }
    }
}
