/*
 * Opens RankingActivity for the current activeId, building the intent from the activity's context
 * field; no result is expected.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class RankingClickListener2 implements View.OnClickListener {
    final ActivitesDetailOnlineActivity2 activity;

    RankingClickListener2(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, RankingActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.RankingActivity.activeId", activity.activeId);
        activity.startActivity(intent);
    }
}
