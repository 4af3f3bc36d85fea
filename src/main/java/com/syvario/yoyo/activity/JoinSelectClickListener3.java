/*
 * Opens JoinSelectActivity for the current activeId with request code 1, so the detail activity's
 * result handling receives the selection under that code.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class JoinSelectClickListener3 implements View.OnClickListener {
    final ActivitesDetailOnlineActivity2 activity;

    JoinSelectClickListener3(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, JoinSelectActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.JoinSelectActivity.activeId", activity.activeId);
        activity.startActivityForResult(intent, 1);
    }
}
