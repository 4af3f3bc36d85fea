/*
 * Handles the reply to a single activity query for ActivityFragment. The ActivityInfo is turned
 * into a FileRecord with enabled set to false and put into ActivityCache. The fragment's handler
 * gets message 256 only when the record's start time equals the id given at construction.
 */
package com.syvario.yoyo.fragment;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.file.FileRecord;

class ActivityFavoriteCallback implements ResultCallback {
    final ActivityFragment fragment;
    final long activityId;

    ActivityFavoriteCallback(ActivityFragment activityFragment, long j) {
        this.fragment = activityFragment;
        this.activityId = j;
    }

    @Override
    public void onError(int i, String str) {
    }

    @Override
    public void onSuccess(Object obj) {
        // Other result types are dropped, as are errors, so neither changes the cache nor requests
        // a redraw.
        if (obj instanceof ActivityInfo) {
            // 解析信息
            FileRecord activeModel = ActiveManager.getInstance().toActiveModel((ActivityInfo) obj);

            // 不可见
            activeModel.setEnabled(false);

            // 保存到缓存内
            ActivityCache.getInstance().putActiveModel(activeModel);

            // 如果是指定活动则更新UI
            if (this.activityId == activeModel.getStartTime()) {
                this.fragment.handler.sendEmptyMessage(256);
            }
        }
    }
}
