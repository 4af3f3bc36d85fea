/*
 * Opens the settings screen for the online activity. The intent carries the activity and
 * joined-entry ids, a report label with the record id, and the screen's joined, flag and ended
 * state as they stand at click time.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity activity;

    SettingClickListener(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivitesSettingActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.activeId", activity.activeId);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.selectId", activity.joinedId);
        // The onoffline extra is stored as a long, so the receiving side must read it as a long;
        // reading it as an int returns the default instead.
        intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.onoffline", 1L);
        intent.putExtra(ActivitesSettingActivity.REPORT_TYPE, "举报类型:线上活动");
        intent.putExtra(ActivitesSettingActivity.REPORT_ID, activity.activity.getId());
        intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.isjoin", activity.joined);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.isbegin", activity.flag);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.isend", activity.ended);
        activity.startActivity(intent);

    }

}
