/*
 * Each click starts a new AddFriendThread, so the user-center query runs off the main thread.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class AddFriendClickListener implements View.OnClickListener{
    final UserInfoActivity activity;

    AddFriendClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AddFriendThread(this).start();
    }
}
