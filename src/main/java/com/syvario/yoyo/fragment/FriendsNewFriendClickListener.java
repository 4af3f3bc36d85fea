/*
 * Click listener that opens NewFriendsActivity. It builds the intent with the fragment's context
 * and starts it through the fragment itself.
 */
package com.syvario.yoyo.fragment;

import android.content.Intent;
import android.view.View;

import com.syvario.yoyo.activity.NewFriendsActivity;

class FriendsNewFriendClickListener implements View.OnClickListener {

    final FriendsFragment friendsFragment;
    FriendsNewFriendClickListener(FriendsFragment friendsFragment) {
        this.friendsFragment = friendsFragment;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(this.friendsFragment.getContext(), NewFriendsActivity.class);
        friendsFragment.startActivity(myIntent);
    }
}
