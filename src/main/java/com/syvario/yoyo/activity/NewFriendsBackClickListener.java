/*
 * Back button handler that finishes NewFriendsActivity, whatever view was clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class NewFriendsBackClickListener implements View.OnClickListener {
    final NewFriendsActivity activity;

    NewFriendsBackClickListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
