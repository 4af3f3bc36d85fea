package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;

/**
 * Handles the server's reply to deleting one comment from the online comment list, posting 1280 on
 * success and 1281 on failure to the activity's handler.
 */
class DeleteCommentCallback3 implements ResultCallback {
    final OnlineCommentActivity activity;
    final long commentId;

    DeleteCommentCallback3(OnlineCommentActivity onlineCommentActivity, long j) {
        this.activity = onlineCommentActivity;
        this.commentId = j;
    }

    public void onError(int i, String str) {
        this.activity.handler.sendEmptyMessage(1281);
    }

    public void onSuccess(Object obj) {
        // Long.valueOf makes this call remove(Object) rather than remove(int index). The id leaves
        // the list and the cache before the handler refreshes the adapter.
        this.activity.commentIds.remove(Long.valueOf(this.commentId));
        ActivityCache.getInstance().removeComment(this.commentId);
        this.activity.handler.sendEmptyMessage(1280);
    }
}
