/*
 * Starts a friend-request query through SocketThreadManager, passing a FriendInviteCallback bound
 * to this task. That binding is how the callback reaches server to deliver each result.
 */
package com.syvario.chat.core.server;

import android.util.Log;

import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.log.AppUtils;

class QueryFriendInvitesTask implements Runnable {

    final ChatServer server;

    QueryFriendInvitesTask(ChatServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        Log.d(AppUtils.callerLocation(), "query friend invite.");
        SocketThreadManager.getInstance().queryFriendRequests(new FriendInviteCallback(this));
    }
}
