/*
 * Handles clicks on the popup menu shown for the signed-in user's own comment. Picking delete
 * builds a confirmation dialog on the detail activity's context. Only the dialog's positive button
 * goes on to DeleteConfirmListener2, which gets this listener so it can later reach the comment
 * and the activity.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class CommentDeleteMenuListener2 implements PopupMenu.OnMenuItemClickListener {
    /**
     * Long-click listener that created this menu; its activity field supplies the dialog's
     * context.
     */
    final CommentLongClickListener2 parent;
    final com.syvario.chat.core.server.active.ActivityComment comment;

    CommentDeleteMenuListener2(CommentLongClickListener2 parent,
                               com.syvario.chat.core.server.active.ActivityComment comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.delete: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.activity.context);
                builder.setMessage(R.string.really_delete_the_selection);
                // Cancel is given a null listener, so declining only closes the dialog and no
                // request is sent.
                builder.setNegativeButton(R.string.cancel_button, null);
                builder.setPositiveButton(R.string.ok_button, new DeleteConfirmListener2(this));
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
        }
        // Returns true for every item id, including ones other than delete, so every click counts
        // as handled.
        return true;
    }
}
