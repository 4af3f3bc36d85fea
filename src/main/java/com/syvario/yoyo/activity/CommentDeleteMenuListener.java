/*
 * Handles the delete item of a comment's popup menu by asking for confirmation in a dialog. Only
 * the positive button continues, through a DeleteConfirmListener that holds this listener so the
 * comment and screen stay reachable.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.AlertDialog;
import android.view.MenuItem;

import com.syvario.chat.core.server.active.ActivityComment;

class CommentDeleteMenuListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
    final CommentLongClickListener listener;
    final ActivityComment comment;

    CommentDeleteMenuListener(CommentLongClickListener listener, ActivityComment comment) {
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.delete:
            AlertDialog.Builder builder = new AlertDialog.Builder(listener.activity.context);
            builder.setMessage(R.string.really_delete_the_selection);
            builder.setNegativeButton(R.string.cancel_button, null);
            builder.setPositiveButton(R.string.ok_button, new DeleteConfirmListener(this));
            builder.create().show();
            break;

        default:
            break;
        }
        // Returning true for every item, including unmatched ones, marks each menu click as
        // consumed.
        return true;
    }
}
