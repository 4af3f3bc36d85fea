/*
 * Receives activity details for OfflineCommentActivity and stores them on the activity and in
 * ActivityCache. It also decides whether handler message 1024 must ask OfflineCommentHandler to
 * call bindActivityInfo.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActivityInfo;

class ActivityInfoCallback implements ResultCallback {
    final OfflineCommentActivity activity;

    ActivityInfoCallback(OfflineCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof ActivityInfo) {
            ActivityInfo info = (ActivityInfo)o;
            // An empty member string with a non-zero creator id counts as a full record: it
            // replaces activityInfo and triggers rebinding. Any other reply only merges its member
            // field into the existing activityInfo, which must already be non-null.
            if (info.getMember().equals("") && (info.getCreatorid() != 0)) {
                activity.activityInfo = info;
                ActivityCache.getInstance().putActivityInfo(activity.activityInfo);
                activity.handler.sendEmptyMessage(1024);
            } else {
                activity.activityInfo = activity.activityInfo.toBuilder().setMember(info.getMember()).build();
                ActivityCache.getInstance().putActivityInfo(activity.activityInfo);
            }
        }
    }

    @Override
    public void onError(int i, String s) {
    }
}
