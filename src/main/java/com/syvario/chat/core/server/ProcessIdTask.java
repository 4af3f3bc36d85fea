/*
 * Runnable that calls ActiveManager.queryResult with one id and the caller's callback, so the
 * query runs on the thread that runs this task.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

class ProcessIdTask implements Runnable {

    final ChatServer server;
    final long id;
    final ResultCallback callback;

    ProcessIdTask(ChatServer server, long id, ResultCallback callback) {
        this.server = server;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().queryResult(id, callback);
    }
}
