/*
 * A long press on a comment shows a popup menu inflated from menu_comment. The comment's owner
 * sees only the delete item, handled by CommentDeleteMenuListener3; anyone else sees only report,
 * handled by CommentReportMenuListener2. Returning true consumes the long press, so no item click
 * follows it.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.syvario.UserSession;
import com.syvario.chat.core.server.active.CommentInfo;

class OfflineCommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final OfflineCommentActivity activity;

    OfflineCommentItemLongClickListener(OfflineCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        CommentInfo comment = (CommentInfo)adapterView.getAdapter().getItem(i);
        // Ownership means the comment's owner id equals the logged-in user id from UserSession.
        // The item must be non-null here, unlike in the tap listener.
        if (comment.getOwnerid() == UserSession.getInstance().getUserId()) {
            PopupMenu popupMenu = new PopupMenu(activity.context, view);
            popupMenu.getMenuInflater().inflate(R.menu.menu_comment, popupMenu.getMenu());
            popupMenu.getMenu().removeItem(R.id.report);
            popupMenu.setOnMenuItemClickListener(new CommentDeleteMenuListener3(this, comment));
            popupMenu.show();
        } else {
            PopupMenu popupMenu = new PopupMenu(activity.context, view);
            popupMenu.getMenuInflater().inflate(R.menu.menu_comment, popupMenu.getMenu());
            popupMenu.getMenu().removeItem(R.id.delete);
            popupMenu.setOnMenuItemClickListener(new CommentReportMenuListener2(this, comment));
            popupMenu.show();
        }
        return true;
    }
}
