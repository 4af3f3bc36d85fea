/*
 * Starts the sync by querying the blacklist. The caller's callback is kept here so that the later
 * stages can reach it through their owner fields to report the outcome.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.SocketThreadManager;

class SyncMessagesTask implements Runnable {

    final ChatServer server;
    final ResultCallback callback;

    SyncMessagesTask(ChatServer server, ResultCallback callback) {
        this.server = server;
        this.callback = callback;
    }

    @Override
    public void run() {
        SocketThreadManager.getInstance().queryBlacklist(new SyncMessagesCallback(this));
    }
}
