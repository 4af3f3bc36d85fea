/*
 * Runnable that forwards startId and endId with the caller's callback to
 * ActiveManager.sendInviteResult. The ids are positional, so swapping them in the constructor call
 * changes what sendInviteResult receives first.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

class CountRangeTask implements Runnable {

    final ChatServer server;
    final long startId;
    final long endId;
    final ResultCallback callback;

    CountRangeTask(ChatServer server, long startId, long endId, ResultCallback callback) {
        this.server = server;
        this.startId = startId;
        this.endId = endId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().sendInviteResult(startId, endId, callback);
    }
}
