/*
 * Sends the blacklist-add request for the activity's current userId on its own thread, with
 * BlacklistAddCallback relaying the outcome to the activity's handler.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.message.SocketThreadManager;

class BlacklistAddThread extends Thread {
    final FriendSetActivity activity;

    BlacklistAddThread(FriendSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        SocketThreadManager.getInstance().addToBlacklist(this.activity.userId, new BlacklistAddCallback(this));
    }
}
