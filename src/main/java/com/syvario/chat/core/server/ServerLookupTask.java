package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.job.JobServer;

/**
 * Runs JobServer.queryPtJobRequList for one job id, for use on a worker thread.
 */
class ServerLookupTask implements Runnable {

    final ChatServer outer;
    final long jobId;
    final ResultCallback callback;

    ServerLookupTask(ChatServer outer, long jobId, ResultCallback callback) {
        this.outer = outer;
        this.jobId = jobId;
        this.callback = callback;
    }

    @Override
    public void run() {
        JobServer.getInstance().queryPtJobRequList(jobId, callback);
    }

}
