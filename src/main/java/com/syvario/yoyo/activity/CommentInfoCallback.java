/*
 * Fills in one comment's details after CommentListCallback has registered its id. The result is
 * stored in commentMap under the id the server returned, replacing the null placeholder, and
 * message 256 makes OfflineCommentHandler refresh the list. Errors are only logged with the
 * requested id.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.CommentInfo;
import com.syvario.log.AppUtils;

class CommentInfoCallback implements ResultCallback {
    final CommentListCallback parent;
    final String commentId;

    CommentInfoCallback(CommentListCallback parent, String commentId){
        this.parent = parent;
        this.commentId = commentId;
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof CommentInfo) {
            CommentInfo comment = (CommentInfo) o;
            parent.activity.commentMap.put(String.valueOf(comment.getId()), comment);
            parent.activity.handler.sendEmptyMessage(256);
        }
    }

    @Override
    public void onError(int i, String s) {
        Log.e(AppUtils.callerLocation(), "can't get the comment info for " + commentId);
    }
}
