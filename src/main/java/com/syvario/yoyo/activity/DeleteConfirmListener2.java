/*
 * Runs when the delete confirmation is accepted: shows the detail activity's progress dialog, then
 * calls ChatServer.queryCommentList with the activeId and the chosen comment's id, with
 * DeleteCommentCallback2 handling the reply.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

import com.syvario.chat.core.server.ChatServer;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final CommentDeleteMenuListener2 parent;

    DeleteConfirmListener2(CommentDeleteMenuListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.parent.activity.progressDialog.show();
        ChatServer.getInstance().queryCommentList(
                this.parent.parent.activity.activeId,
                this.parent.comment.getId(),
                new DeleteCommentCallback2(this));
    }
}
