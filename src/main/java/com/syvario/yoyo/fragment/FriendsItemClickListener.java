/*
 * Item click handler for the friends list that takes the User at the clicked position and opens
 * that user's profile through UserProfileLauncher.
 */
package com.syvario.yoyo.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syvario.log.AppUtils;
import com.syvario.yoyo.activity.UserProfileLauncher;
import com.syvario.yoyo.db.User;

class FriendsItemClickListener implements AdapterView.OnItemClickListener {

    final FriendsFragment friendsFragment;

    FriendsItemClickListener(FriendsFragment friendsFragment) {
        this.friendsFragment = friendsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 点击后进入个人详情页面
        User user = (User) parent.getAdapter().getItem(position);

        Log.d(AppUtils.callerLocation(), "contactListView userId=" + user.getYid());

        // getYid is a String that must parse as a long, so a non-numeric id throws
        // NumberFormatException here.
        UserProfileLauncher.openUserOrCompany(friendsFragment.getContext(), Long.parseLong(user.getYid()));
    }

}
