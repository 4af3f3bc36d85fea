/*
 * Handles the reply listing activity ids for a condition, keeping them in fragment.activityIds and
 * in fragment.onlineCache, keyed by the "condition" value cast to int. A redraw (message 256) is
 * requested right away. The first preloadCount ids are then fetched with queryCompanyDetail, each
 * reply redrawing through ActivityItemPageCallback, and the rest already cached are re-enabled via
 * getOnActiveOwner.
 */
package com.syvario.yoyo.fragment;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.file.FileRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ActivityPageCallback implements ResultCallback {
    final ActivityFragment fragment;

    ActivityPageCallback(ActivityFragment activityFragment) {
        this.fragment = activityFragment;
    }

    @Override
    public void onError(int i, String str) {
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.handler.sendEmptyMessage(256);
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof HashMap) {
            HashMap hashMap = (HashMap) obj;
            // 提取list内容
            String[] strings = (String[]) hashMap.get("list");
            // The condition arrives as a Long; the later (int) cast keeps only its low 32 bits as
            // the cache key.
            long longValue = ((Long) hashMap.get("condition")).longValue();
            List arrayList = new ArrayList();
            for (String longString : strings) {
                arrayList.add(Long.valueOf(longString));
            }
            fragment.activityIds = (Long[]) arrayList.toArray(new Long[arrayList.size()]);

            // 保存到缓存内
            fragment.onlineCache.put(Integer.valueOf((int) longValue), fragment.activityIds);
            // Requesting the redraw before the detail queries also covers an empty list, where the
            // loop below does nothing.
            this.fragment.handler.sendEmptyMessage(256);

            // 查询活动详细
            int count = 0;
            for (Long id : this.fragment.activityIds) {
                // Example: with preloadCount 2 and 4 ids, ids 0 and 1 are queried, then indexes 2
                // and 3 are re-enabled and the method returns.
                if (count < this.fragment.preloadCount) {
                    ChatServer.getInstance().queryCompanyDetail(id.longValue(), new ActivityItemPageCallback(this));
                    count++;
                } else {
                    // 将活动设置为可见
                    while (count < strings.length) {
                        long activityId = this.fragment.activityIds[count];
                        FileRecord findRecord = ActivityCache.getInstance().getOnActiveOwner(activityId);
                        // Ids missing from the cache give null and are skipped.
                        if (findRecord != null) {
                            findRecord.setEnabled(true);
                        }
                        count++;
                    }
                    return;
                }
            }
        }
    }
}
