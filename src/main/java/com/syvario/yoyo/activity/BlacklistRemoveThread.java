/*
 * Issues the blacklist-remove request for the activity's userId on a separate thread;
 * BlacklistRemoveCallback reports the result back through the activity's handler.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.message.SocketThreadManager;

class BlacklistRemoveThread extends Thread {
    final FriendSetActivity activity;

    BlacklistRemoveThread(FriendSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        SocketThreadManager.getInstance().removeFromBlacklist(this.activity.userId, new BlacklistRemoveCallback(this));
    }
}
