/*
 * Click handler for a comment's like button. It disables the clicked view, shows the activity's
 * progress dialog and sends the request through ChatServer with the activity's two ids and the
 * comment id. The reply goes to CommentLikeCallback.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.Comment;

class CommentLikeClickListener implements View.OnClickListener {
    final OnlineCommentAdapter owner;
    final Comment comment;

    CommentLikeClickListener(OnlineCommentAdapter owner, Comment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The view is disabled even when comment is null, and in that case no request is sent.
        v.setEnabled(false);
        if (comment != null) {
            owner.activity.progressDialog.show();
            ChatServer.getInstance().queryActivityMembers(
                    owner.activity.activeId, owner.activity.selectId,
                    comment.getCommentid(), new CommentLikeCallback(this));
        }
    }
}
