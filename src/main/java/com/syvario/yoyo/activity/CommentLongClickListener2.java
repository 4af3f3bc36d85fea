/*
 * On a long click in the comment list, shows a popup from menu_comment that is trimmed by
 * ownership. The signed-in user's own comment keeps only delete, handled by
 * CommentDeleteMenuListener2. Anyone else's comment keeps only report, handled by
 * ReportMenuListener. Both menu listeners keep a reference back to this object to reach the detail
 * activity.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;

import com.syvario.UserSession;

class CommentLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final ActivitesDetailOnlineActivity2 activity;

    CommentLongClickListener2(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        boolean ret = false;
        // The row's item comes from the adapter at the pressed position; rows that are not
        // ActivityComment objects get no menu.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof com.syvario.chat.core.server.active.ActivityComment) {
            final com.syvario.chat.core.server.active.ActivityComment comment = (com.syvario.chat.core.server.active.ActivityComment) obj;
            // Ownership is decided by comparing the comment's owner id with the session user id.
            if (comment.getOwnerid() == UserSession.getInstance().getUserId()) {
                PopupMenu popup = new PopupMenu(this.activity.context, v);
                popup.getMenuInflater().inflate(R.menu.menu_comment, popup.getMenu());
                popup.getMenu().removeItem(R.id.report);
                popup.setOnMenuItemClickListener(new CommentDeleteMenuListener2(this, comment));
                popup.show();
                ret = true;
            } else {
                PopupMenu popup = new PopupMenu(this.activity.context, v);
                popup.getMenuInflater().inflate(R.menu.menu_comment, popup.getMenu());
                popup.getMenu().removeItem(R.id.delete);
                popup.setOnMenuItemClickListener(new ReportMenuListener(this, comment));
                popup.show();
                ret = true;
            }
        }
        // True only when a menu was shown, so long-clicks on other rows are reported as not
        // consumed.
        return ret;
    }
}
