/*
 * Opens the profile of the tapped user from NewFriendsActivity's results. The position indexes
 * friends directly, and the user's yid must parse as a long, or Long.valueOf throws.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.syvario.yoyo.db.User;

class NewFriendsItemClickListener implements AdapterView.OnItemClickListener {
    final NewFriendsActivity activity;

    NewFriendsItemClickListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        User user = (User) activity.friends.get(i);
        UserProfileLauncher.openUserOrCompany(activity, Long.valueOf(user.getYid()));
    }
}
