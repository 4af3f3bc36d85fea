/*
 * Opens ChatActivity for the shown user. It passes chatType 1, the activity's userId and nickName,
 * and an empty avatar string as extras, and it does not finish the current screen.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class PersonInfoChatClickListener implements View.OnClickListener {

    final PersonInfoActivity activity;

    PersonInfoChatClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", activity.userId);
        intent.putExtra("userNick", activity.nickName);
        intent.putExtra("userAvatar", "");
        activity.startActivity(intent);
    }

}
