package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.syvario.UserSession;
import com.syvario.chat.core.server.active.Comment;

/**
 * Shows a popup menu on a long press of an online reply. The menu comes from menu_comment with one
 * entry removed: the user's own replies keep only delete, which goes to
 * OwnerMenuItemClickListener, and other people's replies keep only report, which goes to
 * ReportMenuItemClickListener.
 */
class OnlineCommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final OnlineCommentActivity activity;

    OnlineCommentItemLongClickListener(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        Comment comment = (Comment) adapterView.getAdapter().getItem(i);
        if (comment != null) {
            PopupMenu popupMenu;
            // Ownership is decided by comparing the reply's owner id with the signed-in user id.
            if (comment.getOwnerid() == UserSession.getInstance().getUserId()) {
                popupMenu = new PopupMenu(this.activity.context, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_comment, popupMenu.getMenu());
                popupMenu.getMenu().removeItem(R.id.report);
                popupMenu.setOnMenuItemClickListener(new OwnerMenuItemClickListener(this, comment));
                popupMenu.show();
            } else {
                popupMenu = new PopupMenu(this.activity.context, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_comment, popupMenu.getMenu());
                popupMenu.getMenu().removeItem(R.id.delete);
                popupMenu.setOnMenuItemClickListener(new ReportMenuItemClickListener(this, comment));
                popupMenu.show();
            }
        }
        // Returning true marks the long press as handled, even when the item is null and no menu
        // appears.
        return true;
    }
}
