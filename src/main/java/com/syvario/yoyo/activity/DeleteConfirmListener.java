/*
 * On confirmation, shows the online screen's progress dialog and sends the screen's activity id
 * and the comment id through ChatServer, with a DeleteCommentCallback handling the reply.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

import com.syvario.chat.core.server.ChatServer;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CommentDeleteMenuListener menuListener;

    DeleteConfirmListener(CommentDeleteMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        menuListener.listener.activity.progressDialog.show();
        ChatServer.getInstance().queryCommentList(menuListener.listener.activity.activeId, menuListener.comment.getId(),
                new DeleteCommentCallback(this));
    }
}
