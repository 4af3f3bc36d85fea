package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.Comment;

/**
 * Caches a reply returned by the server and asks the online comment list to redraw with 1025.
 */
class ReplyAddCallback implements ResultCallback {
    final OnlineCommentActivity activity;

    ReplyAddCallback(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    /**
     * Errors post no message, so the list stays as it was.
     */
    public void onError(int i, String str) {
    }

    public void onSuccess(Object obj) {
        // Any other result type is ignored.
        if (obj instanceof Comment) {
            ActivityCache.getInstance().putComment((Comment) obj);
            this.activity.handler.sendEmptyMessage(1025);
        }
    }
}
