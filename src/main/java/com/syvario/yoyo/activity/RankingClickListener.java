/*
 * Opens RankingActivity for the online activity on click, with the activity id as the only extra.
 * It uses startActivity, so no result comes back.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class RankingClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity activity;

    RankingClickListener(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, RankingActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.RankingActivity.activeId", activity.activeId);
        activity.startActivity(intent);
    }

}
