/*
 * Wraps ActiveManager.exitActive for one job id as a Runnable so the call can be queued; its
 * result reaches only the stored callback.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

class ServerDetailTask implements Runnable {

    final ChatServer outer;
    final long jobId;
    final ResultCallback callback;

    ServerDetailTask(ChatServer outer, long jobId, ResultCallback callback) {
        this.outer = outer;
        this.jobId = jobId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().exitActive(jobId, callback);
    }

}
