/*
 * Runnable that calls ActiveManager.praiseSelection with startId and then endId, plus the caller's
 * callback. It adds no checks and reports nothing itself, so the outcome comes only through that
 * callback.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

class UpdateRangeTask implements Runnable {

    final ChatServer server;
    final long startId;
    final long endId;
    final ResultCallback callback;

    UpdateRangeTask(ChatServer server, long startId, long endId, ResultCallback callback) {
        this.server = server;
        this.startId = startId;
        this.endId = endId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().praiseSelection(startId, endId, callback);
    }
}
