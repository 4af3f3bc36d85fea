/*
 * Search button handler that calls NewFriendsActivity.searchFriends, whatever view was clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class NewFriendsSearchClickListener implements View.OnClickListener{
    final NewFriendsActivity activity;

    NewFriendsSearchClickListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchFriends();
    }
}
