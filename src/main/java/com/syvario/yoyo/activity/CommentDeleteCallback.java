/*
 * Completes a comment deletion. On success the id, as a string, is removed from commentIds and
 * message 768 refreshes the list; an error sends 769, which OfflineCommentHandler shows as a
 * failure toast.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;

class CommentDeleteCallback implements ResultCallback{
    final OfflineCommentActivity activity;
    final long commentId;

    CommentDeleteCallback(OfflineCommentActivity activity, long commentId){
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public void onSuccess(Object o) {
        activity.commentIds.remove(String.valueOf(commentId));
        activity.handler.sendEmptyMessage(768);
    }

    @Override
    public void onError(int i, String s) {
        activity.handler.sendEmptyMessage(769);
    }
}
