/*
 * Click listener that finishes the activity hosting the friends fragment, which closes that
 * screen.
 */
package com.syvario.yoyo.fragment;

import android.view.View;

class FriendsBackClickListener implements View.OnClickListener {
    final FriendsFragment friendsFragment;

    FriendsBackClickListener(FriendsFragment friendsFragment) {
        this.friendsFragment = friendsFragment;
    }

    @Override
    public void onClick(View v) {
        this.friendsFragment.getActivity().finish();
    }
}
