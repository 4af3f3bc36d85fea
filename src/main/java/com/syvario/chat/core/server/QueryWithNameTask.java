package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

/**
 * Runnable that passes three ids and a name to ActiveManager.submitActivityImage, forwarding the
 * caller's callback.
 */
class QueryWithNameTask implements Runnable {

    final ChatServer server;
    final long firstId;
    final long secondId;
    final long thirdId;
    final String name;
    final ResultCallback callback;

    QueryWithNameTask(ChatServer server, long firstId, long secondId, long thirdId, String name, ResultCallback callback) {
        this.server = server;
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The ids and the name go through positionally and without checks, so a null name is
        // passed as is.
        ActiveManager.getInstance().submitActivityImage(firstId, secondId, thirdId, name, callback);
    }
}
