/*
 * Wraps ActiveManager.queryActive for one job id as a Runnable so the call can be queued; its
 * result reaches the stored callback.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

class ServerWriteTask implements Runnable {

    final ChatServer outer;
    final long jobId;
    final ResultCallback callback;

    ServerWriteTask(ChatServer outer, long jobId, ResultCallback callback) {
        this.outer = outer;
        this.jobId = jobId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().queryActive(jobId, callback);
    }

}
