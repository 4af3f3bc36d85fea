/*
 * Sends the same extras as OnlineCommentClickListener2 but is reached through JoinedListCallback,
 * which installs it once the user is found among the members. It uses startActivity, so no result
 * comes back.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class OnlineCommentOpenListener implements View.OnClickListener {
    final JoinedListCallback parent;

    OnlineCommentOpenListener(JoinedListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.activity, OnlineCommentActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.activeId", parent.activity.activeId);
        intent.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.selectId", parent.activity.selectId);
        parent.activity.startActivity(intent);

    }
}
