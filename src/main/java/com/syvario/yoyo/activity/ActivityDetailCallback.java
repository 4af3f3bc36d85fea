/*
 * Receives a fetched offline activity and merges it into the detail screen's shared record. A
 * reply with an empty member string and a nonzero creator id counts as the full detail. It
 * replaces the screen's record, is cached, and message 512 goes to the screen's handler. Any other
 * reply counts as a member-list update: its members are merged into the held record, which is
 * re-cached and parsed.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ActivityCache;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.log.AppUtils;
import com.syvario.ResultCallback;

class ActivityDetailCallback implements ResultCallback {
    final ActivitesDetailActivity activity;

    ActivityDetailCallback(ActivitesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int error, String errorMsg) {
    }

    @Override
    public void onSuccess(Object value) {
        if (value instanceof ActivityInfo) {
            ActivityInfo info = (ActivityInfo) value;
            if (info.getMember().equals("") && info.getCreatorid() != 0) {
                Log.d(AppUtils.callerLocation(), "get the offline activity detail info success. createId:" + info.getCreatorid());
                activity.activity = info;
                ActivityCache.getInstance().putActivityInfo(activity.activity);
                activity.handler.sendEmptyMessage(512);
            } else {
                Log.e(AppUtils.callerLocation(), "receive the offline activity member list.");
                // This branch builds on activity.activity, so a full detail reply must already
                // have set that field before a member-list reply arrives.
                activity.activity = activity.activity.toBuilder().setMember(info.getMember()).build();
                ActivityCache.getInstance().putActivityInfo(activity.activity);
                activity.parseMembers();
            }
        }
    }
}
