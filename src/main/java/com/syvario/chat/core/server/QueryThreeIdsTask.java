package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

/**
 * Runnable that passes three ids, in order, to ActiveManager.praiseComment with the caller's
 * callback.
 */
class QueryThreeIdsTask implements Runnable {

    final ChatServer server;
    final long firstId;
    final long secondId;
    final long thirdId;
    final ResultCallback callback;

    QueryThreeIdsTask(ChatServer server, long firstId, long secondId, long thirdId, ResultCallback callback) {
        this.server = server;
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The ids are positional, so their order must match the parameters of praiseComment.
        ActiveManager.getInstance().praiseComment(firstId, secondId, thirdId, callback);
    }
}
