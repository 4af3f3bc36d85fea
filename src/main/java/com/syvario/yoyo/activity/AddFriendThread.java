/*
 * Runs the user-center query for the shown user's uid on its own thread and hands the reply to
 * AddFriendResultCallback, which reaches the activity through this thread's listener.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.message.SocketThreadManager;

class AddFriendThread extends Thread{
    final AddFriendClickListener listener;

    AddFriendThread(AddFriendClickListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        SocketThreadManager.getInstance().queryUserCenter(listener.activity.user.getUid(),
            new AddFriendResultCallback(this));
        super.run();
    }
}
