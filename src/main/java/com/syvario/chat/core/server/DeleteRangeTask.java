/*
 * Runnable that calls ActiveManager.querySelection with startId, endId and the caller's callback
 * when run. It only forwards these values and deletes, queries or validates nothing itself.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

class DeleteRangeTask implements Runnable {

    final ChatServer server;
    final long startId;
    final long endId;
    final ResultCallback callback;

    DeleteRangeTask(ChatServer server, long startId, long endId, ResultCallback callback) {
        this.server = server;
        this.startId = startId;
        this.endId = endId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().querySelection(startId, endId, callback);
    }
}
