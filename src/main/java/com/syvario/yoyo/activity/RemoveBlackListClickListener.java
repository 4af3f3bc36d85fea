/*
 * Starts removing the shown user from the blacklist; the progress dialog shown first is dismissed
 * by UserInfoHandler once RemoveBlackListCallback posts its result.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.chat.core.server.message.SocketThreadManager;

class RemoveBlackListClickListener implements View.OnClickListener{
    final UserInfoActivity activity;
    RemoveBlackListClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.show();
        SocketThreadManager.getInstance().removeFromBlacklist(activity.userId, new RemoveBlackListCallback(this));
    }
}
