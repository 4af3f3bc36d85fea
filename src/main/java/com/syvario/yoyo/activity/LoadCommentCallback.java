package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActivityComment;

/**
 * Stores the online comment that was loaded and tells the activity to show it, or reports a
 * failure with 770.
 */
class LoadCommentCallback implements ResultCallback {
    final OnlineCommentActivity activity;

    LoadCommentCallback(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    public void onError(int i, String str) {
        this.activity.handler.sendEmptyMessage(770);
    }

    public void onSuccess(Object obj) {
        // Any other result type posts no message at all.
        if (obj instanceof ActivityComment) {
            this.activity.currentComment = (ActivityComment) obj;
            // Cached before the handler's 769 message, which draws the detail and the comment
            // list.
            ActivityCache.getInstance().putActivityComment(this.activity.currentComment);
            this.activity.handler.sendEmptyMessage(769);
        }
    }
}
