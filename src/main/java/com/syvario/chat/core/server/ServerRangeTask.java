package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.job.JobServer;

/**
 * Runs JobServer.querySignUp for a job id and a target id off the calling thread.
 */
class ServerRangeTask implements Runnable {

    final ChatServer outer;
    final long jobId;
    final long targetId;
    final ResultCallback callback;

    ServerRangeTask(ChatServer outer, long jobId, long targetId,
                    ResultCallback callback) {
        this.outer = outer;
        this.jobId = jobId;
        this.targetId = targetId;
        this.callback = callback;
    }

    @Override
    public void run() {
        JobServer.getInstance().querySignUp(jobId, targetId, callback);
    }

}
