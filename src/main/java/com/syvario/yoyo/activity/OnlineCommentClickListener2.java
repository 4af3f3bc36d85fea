/*
 * Opens OnlineCommentActivity with the current activeId and selectId under request code 2, so the
 * detail activity can react when the comment screen returns. Both values are read at click time.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class OnlineCommentClickListener2 implements View.OnClickListener {
    final ActivitesDetailOnlineActivity2 activity;

    OnlineCommentClickListener2(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, OnlineCommentActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.activeId", activity.activeId);
        intent.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.selectId", activity.selectId);
        activity.startActivityForResult(intent, 2);

    }
}
