package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.syvario.chat.core.server.active.Comment;

/**
 * Opens the report screen for the author of a reply that the user chose to report from the
 * long-press menu.
 */
class ReportMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final OnlineCommentItemLongClickListener longClickListener;
    final Comment comment;

    ReportMenuItemClickListener(OnlineCommentItemLongClickListener onlineCommentItemLongClickListener, Comment comment) {
        this.longClickListener = onlineCommentItemLongClickListener;
        this.comment = comment;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.report) {
            Intent intent = new Intent(this.longClickListener.activity, ReportActivity.class);
            // A fixed label that names the report type.
            intent.putExtra(ReportActivity.EXTRA_REPORT_TYPE, "举报类型:线上活动参与信息");
            // The report id is the reply owner's user id, not the comment id.
            intent.putExtra(ReportActivity.EXTRA_REPORT_ID, this.comment.getOwnerid());
            this.longClickListener.activity.startActivity(intent);
        }
        // Returns true for every item, whether or not it was report.
        return true;
    }
}
