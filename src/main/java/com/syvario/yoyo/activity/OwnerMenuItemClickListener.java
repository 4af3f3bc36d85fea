package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.syvario.chat.core.server.active.Comment;

/**
 * Handles the owner's popup menu for one of their own replies; choosing delete opens a
 * confirmation dialog, and only its positive button removes the comment through
 * DeleteConfirmListener3.
 */
class OwnerMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final OnlineCommentItemLongClickListener longClickListener;
    final Comment comment;

    OwnerMenuItemClickListener(OnlineCommentItemLongClickListener onlineCommentItemLongClickListener, Comment comment) {
        this.longClickListener = onlineCommentItemLongClickListener;
        this.comment = comment;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.longClickListener.activity.context);
                builder.setMessage(this.longClickListener.activity.getString(R.string.really_delete_the_comment));
                // A null listener on cancel just closes the dialog.
                builder.setNegativeButton(R.string.cancel_button, null);
                builder.setPositiveButton(R.string.ok_button, new DeleteConfirmListener3(this));
                builder.create().show();
                break;
        }
        // Reports every item as handled, including ids other than delete.
        return true;
    }
}
