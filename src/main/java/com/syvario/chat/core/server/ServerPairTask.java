/*
 * Wraps ActiveManager.kickOutActive as a Runnable, capturing a job id and a target id, passed in
 * that order; each run repeats the call.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

class ServerPairTask implements Runnable {

    final ChatServer outer;
    final long jobId;
    final long targetId;
    final ResultCallback callback;

    ServerPairTask(ChatServer outer, long jobId, long targetId,
                   ResultCallback callback) {
        this.outer = outer;
        this.jobId = jobId;
        this.targetId = targetId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().kickOutActive(jobId, targetId, callback);
    }

}
