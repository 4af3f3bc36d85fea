/*
 * Handles the report item of the popup shown for other users' comments. It opens ReportActivity
 * with a fixed type label, meaning "report type: online activity participation info", and the
 * comment owner's id as the reported id. Other item ids are consumed without action.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class ReportMenuListener implements PopupMenu.OnMenuItemClickListener {
    final CommentLongClickListener2 parent;
    final com.syvario.chat.core.server.active.ActivityComment comment;

    ReportMenuListener(CommentLongClickListener2 parent,
                       com.syvario.chat.core.server.active.ActivityComment comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.report: {
                Intent intent = new Intent(this.parent.activity, ReportActivity.class);
                intent.putExtra(ReportActivity.EXTRA_REPORT_TYPE, "举报类型:线上活动参与信息");
                // The reported id is the comment's owner, not the comment itself.
                intent.putExtra(ReportActivity.EXTRA_REPORT_ID, this.comment.getOwnerid());
                this.parent.activity.startActivity(intent);
                break;
            }
        }
        return true;
    }
}
