/*
 * Click handler that opens ActivitesDetailActivity for OfflineCommentActivity's current activity,
 * passing activeId under a fully qualified extra key.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class ActivityDetailClickListener implements View.OnClickListener{
    final OfflineCommentActivity activity;

    ActivityDetailClickListener(OfflineCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), ActivitesDetailActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesDetailActivity.activeId", activity.activeId);
        activity.startActivity(intent);
    }
}
