/*
 * Wraps ActiveManager.addSelection as a Runnable, capturing the job id, target id and message at
 * construction; they are passed in that order, and each run repeats the call.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

class ServerMessageTask implements Runnable {

    final ChatServer outer;
    final long jobId;
    final long targetId;
    final String message;
    final ResultCallback callback;

    ServerMessageTask(ChatServer outer, long jobId, long targetId,
                      String message, ResultCallback callback) {
        this.outer = outer;
        this.jobId = jobId;
        this.targetId = targetId;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().addSelection(jobId, targetId, message, callback);
    }

}
