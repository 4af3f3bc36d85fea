/*
 * Menu listener for another user's comment. The report item opens ReportActivity with a fixed
 * report-type label and the comment owner's id as the target. Other items are ignored, and true is
 * returned either way, so the click counts as consumed.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.syvario.chat.core.server.active.CommentInfo;

class CommentReportMenuListener2 implements PopupMenu.OnMenuItemClickListener {
    final OfflineCommentItemLongClickListener parent;
    final CommentInfo item;

    CommentReportMenuListener2(OfflineCommentItemLongClickListener parent, CommentInfo comment) {
        this.parent = parent;
        this.item = comment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.report:
                Intent intent = new Intent(parent.activity, ReportActivity.class);
                intent.putExtra(ReportActivity.EXTRA_REPORT_TYPE, "举报类型:线上活动参与信息");
                intent.putExtra(ReportActivity.EXTRA_REPORT_ID, item.getOwnerid());
                parent.activity.startActivity(intent);
                break;
        }
        return true;
    }
}
