package com.syvario.yoyo.activity;

import android.content.DialogInterface;

/**
 * Runs on the positive button of the delete confirmation dialog and deletes the comment picked
 * from the owner's popup menu.
 */
class DeleteConfirmListener3 implements DialogInterface.OnClickListener {
    final OwnerMenuItemClickListener menuItemListener;

    DeleteConfirmListener3(OwnerMenuItemClickListener ownerMenuItemClickListener) {
        this.menuItemListener = ownerMenuItemClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The id comes from the comment captured when the long-press menu was built.
        this.menuItemListener.longClickListener.activity.deleteComment(this.menuItemListener.comment.getCommentid());
    }
}
