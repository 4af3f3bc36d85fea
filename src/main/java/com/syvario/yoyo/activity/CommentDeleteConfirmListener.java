/*
 * Positive button of the delete confirmation dialog. It reaches OfflineCommentActivity through the
 * menu listener's parent and deletes the comment that the menu was opened for.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

class CommentDeleteConfirmListener implements DialogInterface.OnClickListener{
    final CommentDeleteMenuListener3 menuListener;

    CommentDeleteConfirmListener(CommentDeleteMenuListener3 menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        menuListener.parent.activity.deleteComment(menuListener.item.getId());
    }
}
