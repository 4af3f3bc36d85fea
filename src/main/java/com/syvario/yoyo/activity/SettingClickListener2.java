/*
 * Opens ActivitesSettingActivity with the current activity's state: activeId, selectId, onoffline
 * fixed at 1L and a report label meaning "report type: online activity". It also passes the report
 * id taken from activeInfo and the isJoined, isBegin and isEnd flags as they stand at click time.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class SettingClickListener2 implements View.OnClickListener {
    final ActivitesDetailOnlineActivity2 activity;

    SettingClickListener2(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
       {
            Intent intent = new Intent(activity, ActivitesSettingActivity.class);
            intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.activeId", activity.activeId);
            intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.selectId", activity.selectId);
            // Passed as a long, so the receiving screen must read it as a long extra.
            intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.onoffline", 1L);
            intent.putExtra(ActivitesSettingActivity.REPORT_TYPE, "举报类型:线上活动");
            // Reads activeInfo at click time, so the record must already be loaded.
            intent.putExtra(ActivitesSettingActivity.REPORT_ID, activity.activeInfo.getId());
            intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.isjoin", activity.isJoined);
            intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.isbegin", activity.isBegin);
            intent.putExtra("com.syvario.yoyo.activity.ActivitesSettingActivity.isend", activity.isEnd);
            activity.startActivity(intent);
        }
    }
}
