package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

/**
 * Runnable that passes startId and endId to ActiveManager.sendInvite with the caller's callback.
 */
class FetchRangeTask implements Runnable {

    final ChatServer server;
    final long startId;
    final long endId;
    final ResultCallback callback;

    FetchRangeTask(ChatServer server, long startId, long endId, ResultCallback callback) {
        this.server = server;
        this.startId = startId;
        this.endId = endId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Argument order matters: the two ids are positional parameters of sendInvite.
        ActiveManager.getInstance().sendInvite(startId, endId, callback);
    }
}
