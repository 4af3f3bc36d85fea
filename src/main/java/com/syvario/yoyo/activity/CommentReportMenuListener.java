/*
 * Opens the report screen for a comment when its report menu item is chosen. It passes a fixed
 * report-type label and the comment owner's id, so the report names the user who wrote it rather
 * than the comment's own id.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.view.MenuItem;

import com.syvario.chat.core.server.active.ActivityComment;

class CommentReportMenuListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
    final CommentLongClickListener listener;
    final ActivityComment comment;

    CommentReportMenuListener(CommentLongClickListener listener, ActivityComment comment) {
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.report) {
            Intent intent = new Intent(listener.activity, ReportActivity.class);
            intent.putExtra(ReportActivity.EXTRA_REPORT_TYPE, "举报类型:线上活动参与信息");
            intent.putExtra(ReportActivity.EXTRA_REPORT_ID, comment.getOwnerid());
            listener.activity.startActivity(intent);
        }
        // True is returned for every item, so clicks are consumed even when nothing is started.
        return true;
    }
}
