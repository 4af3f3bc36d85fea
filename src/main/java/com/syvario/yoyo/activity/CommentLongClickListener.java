package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.syvario.UserSession;
import com.syvario.chat.core.server.active.ActivityComment;

/**
 * Long press on a comment opens a menu: owners may delete their own, others may only report it.
 */
class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final ActivitesDetailOnlineActivity activity;

    CommentLongClickListener(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean result = true;
        // Non-comment rows return false, letting the normal click handling proceed.
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof ActivityComment) {
            final ActivityComment comment = (ActivityComment) object;
            if (comment.getOwnerid() == UserSession.getInstance().getUserId()) {
                // 如果是自己的
                android.support.v7.widget.cu popupMenu = new android.support.v7.widget.cu(activity.context, view);
                popupMenu.b().inflate(R.menu.menu_comment, popupMenu.a());
                popupMenu.a().removeItem(R.id.report);
                popupMenu.a(new CommentDeleteMenuListener(this, comment));
                popupMenu.c();
            } else {
                // 如果不是自己的，则可以举报
                android.support.v7.widget.cu popupMenu = new android.support.v7.widget.cu(activity.context, view);
                popupMenu.b().inflate(R.menu.menu_comment, popupMenu.a());
                popupMenu.a().removeItem(R.id.delete);
                popupMenu.a(new CommentReportMenuListener(this, comment));
                popupMenu.c();
            }
        } else {
            result = false;
        }
        return result;
    }
}
