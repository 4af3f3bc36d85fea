/*
 * Result callback for an activity-details request. A successful ActivityInfo result is stored in
 * ActivityCache and then passed to the member screen's parseMembers. Other result types and all
 * errors are ignored.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActivityInfo;

class MemberDetailCallback implements ResultCallback {
    final ActivitesMemberActivity activity;

    MemberDetailCallback(ActivitesMemberActivity activity) { this.activity = activity; }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void onSuccess(Object result) {
        if ((result instanceof ActivityInfo)) {
            ActivityInfo info = (ActivityInfo) result;
            ActivityCache.getInstance().putActivityInfo(info);
            activity.parseMembers(info);
        }
    }
}
