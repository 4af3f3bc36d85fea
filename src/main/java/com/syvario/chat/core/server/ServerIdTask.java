/*
 * Holds a job id and a callback so JobServer's simple job query can be passed wherever a Runnable
 * is accepted; each run repeats the query.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.job.JobServer;

/**
 * Runs JobServer.querySimplePtJob for one job id off the calling thread.
 */
class ServerIdTask implements Runnable {

    final ChatServer outer;
    final long jobId;
    final ResultCallback callback;

    ServerIdTask(ChatServer outer, long jobId, ResultCallback callback) {
        this.outer = outer;
        this.jobId = jobId;
        this.callback = callback;
    }

    @Override
    public void run() {
        JobServer.getInstance().querySimplePtJob(jobId, callback);
    }

}
