package com.syvario.yoyo.activity;

import java.util.HashMap;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActivityComment;

/**
 * Handles the reply to praising the online comment: a result above zero counts as success. It
 * caches a copy marked praised with one more praise and posts 256; anything else posts 257.
 */
class PraiseCallback2 implements ResultCallback {
    final OnlineCommentActivity activity;

    PraiseCallback2(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    public void onError(int i, String str) {
        this.activity.handler.sendEmptyMessage(257);
    }

    public void onSuccess(Object obj) {
        if (obj instanceof HashMap) {
            HashMap hashMap = (HashMap) obj;
            Long result = (Long) hashMap.get("result");
            // A result of zero or below is treated as a failed praise.
            if (result.longValue() > 0) {
                // The builder works on a copy, so currentComment keeps the old count and the
                // handler adds one when it displays the count.
                ActivityComment.Builder activityPostBuilder = this.activity.currentComment.toBuilder();
                activityPostBuilder.setIspraise(1);
                activityPostBuilder.setPraisenumber(activityPostBuilder.getPraisenumber() + 1);
                ActivityCache.getInstance().putActivityComment(activityPostBuilder.build());
                this.activity.handler.sendEmptyMessage(256);
                return;
            }
        }
        // Also reached when the result isn't a HashMap.
        this.activity.handler.sendEmptyMessage(257);
    }
}
