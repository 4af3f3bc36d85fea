/*
 * Wraps ActiveManager.deleteComment as a Runnable, capturing three ids at construction; they are
 * passed as job id, target id, then extra id, and each run repeats the call.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

class ServerMultiTask implements Runnable {

    final ChatServer outer;
    final long jobId;
    final long targetId;
    final long extraId;
    final ResultCallback callback;

    ServerMultiTask(ChatServer outer, long jobId, long targetId, long extraId,
                    ResultCallback callback) {
        this.outer = outer;
        this.jobId = jobId;
        this.targetId = targetId;
        this.extraId = extraId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().deleteComment(jobId, targetId, extraId, callback);
    }

}
