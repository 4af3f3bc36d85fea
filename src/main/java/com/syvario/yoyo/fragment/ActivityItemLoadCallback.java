/*
 * Receives one activity from the batch that ActivityListCallback preloads, converts it to a
 * FileRecord and caches it with putActiveModel. The list redraw (message 256) is requested only
 * when the record's start time equals itemId. ActivityListCallback passes the last preloaded id as
 * itemId, so one reply of the batch triggers it.
 */
package com.syvario.yoyo.fragment;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.file.FileRecord;

class ActivityItemLoadCallback implements ResultCallback {
    final ActivityListCallback listCallback;
    final long itemId;

    ActivityItemLoadCallback(ActivityListCallback activityListCallback, long j) {
        this.listCallback = activityListCallback;
        this.itemId = j;
    }

    @Override
    public void onError(int i, String str) {
        // On failure the pull-to-refresh spinner is stopped and a redraw is still requested, so
        // the screen does not stay in the refreshing state.
        this.listCallback.fragment.swipeRefresh.setRefreshing(false);
        this.listCallback.fragment.handler.sendEmptyMessage(256);
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof ActivityInfo) {
            // 解析信息
            FileRecord activeModel = ActiveManager.getInstance().toActiveModel((ActivityInfo) obj);

            // 保存到缓存
            ActivityCache.getInstance().putActiveModel(activeModel);

            // 检查ID，刷新数据
            if (this.itemId == activeModel.getStartTime()) {
                this.listCallback.fragment.handler.sendEmptyMessage(256);
            }
        }
    }
}
