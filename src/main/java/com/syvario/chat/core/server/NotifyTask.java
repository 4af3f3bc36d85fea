package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.job.JobServer;

/**
 * Runnable that forwards the callback to JobServer.queryUserAllSignUpList; server is kept but unused by run.
 */
class NotifyTask implements Runnable {

    final ChatServer server;
    final ResultCallback callback;

    NotifyTask(ChatServer server, ResultCallback callback) {
        this.server = server;
        this.callback = callback;
    }

    @Override
    public void run() {
        JobServer.getInstance().queryUserAllSignUpList(callback);
    }
}
