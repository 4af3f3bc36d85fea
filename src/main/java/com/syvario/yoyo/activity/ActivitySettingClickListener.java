/*
 * Click handler that opens ActivitesSettingActivity for OfflineCommentActivity's current activity.
 * It passes activeId, the activity's begin and end flags, and two fixed values.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class ActivitySettingClickListener implements View.OnClickListener {
    final OfflineCommentActivity activity;

    ActivitySettingClickListener(OfflineCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ActivitesSettingActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.activeId", activity.activeId);
        // The offline flag and isjoin are constants, not read from the activity; 2 is passed as a
        // long, so the receiver must read it as a long extra.
        intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.onoffline", 2L);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.isjoin", true);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.isbegin", activity.isBegin);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.isend", activity.isEnd);
        activity.startActivity(intent);
    }
}
