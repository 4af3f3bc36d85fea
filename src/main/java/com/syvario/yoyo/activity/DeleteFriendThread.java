/*
 * Sends the delete-friend request for the activity's userId on a background thread, with
 * DeleteFriendCallback2 turning the reply into handler message 769 or 770.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.message.SocketThreadManager;

class DeleteFriendThread extends Thread {
    final FriendSetActivity activity;

    DeleteFriendThread(FriendSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        SocketThreadManager.getInstance().deleteFriend(this.activity.userId, new DeleteFriendCallback2(this));
    }
}
