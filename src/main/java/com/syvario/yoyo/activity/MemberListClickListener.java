/*
 * Opens the member list screen for the offline activity. It passes the activity id, creator id,
 * end flag and members value that the detail screen holds at click time. The list screen is
 * started without a request code, so nothing comes back.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class MemberListClickListener implements View.OnClickListener {
    final ActivitesDetailActivity activity;

    MemberListClickListener(ActivitesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivitesMemberActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesMemberActivity.activeId", activity.activeId);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesMemberActivity.CreatorId", activity.creatorId);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesMemberActivity.isEnd", activity.isEnd);
        intent.putExtra("com.syvario.yoyo.activity.ActivitesMemberActivity.members", activity.members);
        activity.startActivity(intent);

    }

}
