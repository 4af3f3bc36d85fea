/*
 * Shows a per-comment popup menu on a long press in the online activity screen's list. The same
 * menu resource is inflated in both cases and then trimmed. The current user's own comments keep
 * only delete, wired to CommentDeleteMenuListener. Other users' comments keep only report, wired
 * to CommentReportMenuListener.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.view.View;
import android.widget.AdapterView;

import com.syvario.UserSession;
import com.syvario.chat.core.server.active.ActivityComment;

class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final ActivitesDetailOnlineActivity activity;

    CommentLongClickListener(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean result = true;
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof ActivityComment) {
            final ActivityComment comment = (ActivityComment) object;
            // Ownership is decided by comparing the comment's owner id with the logged-in user id
            // from UserSession.
            if (comment.getOwnerid() == UserSession.getInstance().getUserId()) {
                // 如果是自己的
                android.support.v7.widget.PopupMenu popupMenu = new android.support.v7.widget.PopupMenu(activity.context, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_comment, popupMenu.getMenu());
                popupMenu.getMenu().removeItem(R.id.report);
                popupMenu.setOnMenuItemClickListener(new CommentDeleteMenuListener(this, comment));
                popupMenu.show();
            } else {
                // 如果不是自己的，则可以举报
                android.support.v7.widget.PopupMenu popupMenu = new android.support.v7.widget.PopupMenu(activity.context, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_comment, popupMenu.getMenu());
                popupMenu.getMenu().removeItem(R.id.delete);
                popupMenu.setOnMenuItemClickListener(new CommentReportMenuListener(this, comment));
                popupMenu.show();
            }
        } else {
            // Returning false for rows that are not comments leaves the long press unconsumed, so
            // no menu appears for them.
            result = false;
        }
        return result;
    }
}
