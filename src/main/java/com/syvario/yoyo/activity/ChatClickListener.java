/*
 * Opens ChatActivity for the shown user with chatType 1 and fields of the user as extras, then
 * closes the profile screen.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class ChatClickListener implements View.OnClickListener{
    final UserInfoActivity activity;

    ChatClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent(activity, ChatActivity.class);
        intent2.putExtra("chatType", 1);
        // The uid goes in as a String, so ChatActivity has to read it with getStringExtra.
        intent2.putExtra("userId", String.valueOf(activity.user.getUid()));
        intent2.putExtra("userNick", activity.user.getProvince());
        intent2.putExtra("userAvatar", activity.user.getNickname());
        activity.startActivity(intent2);
        activity.finish();
    }
}
