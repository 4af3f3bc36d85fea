/*
 * Receives the user-center lookup started by AddFriendThread and reports back to UserInfoActivity
 * through its handler.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.UserCenterPacket;

class AddFriendResultCallback implements ResultCallback{
    final AddFriendThread thread;

    AddFriendResultCallback(AddFriendThread thread){
        this.thread = thread;
    }

    @Override
    public void onError(int code, String msg) {
        // 1281 makes UserInfoHandler show the add-friend failure toast.
        thread.listener.activity.messageHandler.sendEmptyMessage(1281);
    }

    @Override
    public void onSuccess(Object t) {
        // Only a UserCenterPacket result is used, and it is stored before 1280 is sent because
        // UserInfoHandler then calls handleVerify.
        if (t instanceof UserCenterPacket){
            thread.listener.activity.user = (UserCenterPacket)t;
            thread.listener.activity.messageHandler.sendEmptyMessage(1280);
        }
    }
}
