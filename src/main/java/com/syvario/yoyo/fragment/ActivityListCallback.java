/*
 * Handles the reply listing activity ids for one filter condition. The "list" strings are parsed
 * to Longs and stored in fragment.activityIds and in fragment.offlineCache, keyed by the
 * "condition" Long narrowed to int. The first preloadCount ids are each queried through ChatServer
 * with an ActivityItemLoadCallback, and the remaining ids already present in ActivityCache are
 * re-enabled.
 */
package com.syvario.yoyo.fragment;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.file.FileRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ActivityListCallback implements ResultCallback {
    final ActivityFragment fragment;

    ActivityListCallback(ActivityFragment activityFragment) {
        this.fragment = activityFragment;
    }

    @Override
    public void onError(int i, String str) {
    }

    @Override
    public void onSuccess(Object obj) {
        // Replies that are not a HashMap leave activityIds and both caches untouched, as do
        // errors.
        if (obj instanceof HashMap) {
            HashMap hashMap = (HashMap) obj;
            // 提取list内容
            String[] strings = (String[]) hashMap.get("list");

            // 整理为列表
            List arrayList = new ArrayList();
            for (String longString : strings) {
                // Long.valueOf throws NumberFormatException on a non-numeric entry, which abandons
                // the reply before activityIds or the cache are changed.
                arrayList.add(Long.valueOf(longString));
            }

            // 转为数组
            fragment.activityIds = new Long[arrayList.size()];
            // The array is sized exactly, so toArray fills this same array instead of allocating a
            // new one.
            arrayList.toArray(fragment.activityIds);
            // 保存到缓存内
            fragment.offlineCache.put(Integer.valueOf(((Long)hashMap.get("condition")).intValue()), fragment.activityIds);

            // 遍历数组
            if (strings.length > 0) {
                // 记录计数
                int count = 0;
                for (Long id : fragment.activityIds) {
                    // Example: with preloadCount 3 and 5 ids, ids 0 to 2 are queried; on the
                    // fourth pass the else branch walks indexes 3 and 4 and returns. With fewer
                    // ids than preloadCount the else branch never runs.
                    if (count < fragment.preloadCount) {
                        // Every query receives the same end id, the last preloaded one:
                        // preloadCount 3 with 2 ids picks strings[1], and with 5 ids it picks
                        // strings[2]. Only the reply with that id triggers the redraw.
                        count++;
                        // 查找最后的id
                        Long endId = Long.valueOf(strings[fragment.preloadCount > strings.length ? strings.length - 1 : fragment.preloadCount - 1]);
                        // 加载活动列表元素
                        ChatServer.getInstance().queryUserProfile(id.longValue(), new ActivityItemLoadCallback(this, endId.longValue()));
                    } else {
                        // 遍历已经存在的活动列表，将列表中的活动设置为可见
                        for (; count < strings.length; count++) {
                            long activityId = fragment.activityIds[count];
                            // Ids not yet in the cache give null and are skipped.
                            FileRecord record = ActivityCache.getInstance().getOffActiveOwner(activityId);
                            if (record != null) {
                                record.setEnabled(true);
                            }
                        }
                        // Returning ends the outer loop too, because count has already reached the
                        // end of the array.
                        return;
                    }
                }
            } else {
                // No item will load to redraw the list, so the empty list is shown now.
                fragment.handler.sendEmptyMessage(256);
            }
        }
    }
}
