/*
 * Menu listener for the user's own comment. Choosing delete opens a confirmation dialog. The
 * comment is deleted only from the OK button, through CommentDeleteConfirmListener; cancel just
 * dismisses the dialog.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.syvario.chat.core.server.active.CommentInfo;

class CommentDeleteMenuListener3 implements PopupMenu.OnMenuItemClickListener{
    final OfflineCommentItemLongClickListener parent;
    final CommentInfo item;

    CommentDeleteMenuListener3(OfflineCommentItemLongClickListener parent, CommentInfo comment) {
        this.parent = parent;
        this.item = comment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Any other item is ignored, yet true is returned in every case, so the menu treats each
        // click as consumed.
        switch (menuItem.getItemId()){
            case R.id.delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity.context);
                builder.setMessage(parent.activity.getString(R.string.really_delete_the_comment));
                builder.setNegativeButton(R.string.cancel_button, null);
                builder.setPositiveButton(R.string.ok_button, new CommentDeleteConfirmListener(this));
                Dialog dialog = builder.create();
                dialog.show();
                break;
        }
        return true;
    }
}
