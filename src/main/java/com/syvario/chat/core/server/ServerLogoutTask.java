/*
 * Wraps ActiveManager.queryJoinedActives, which takes only a callback, as a Runnable; each run
 * repeats the query.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

class ServerLogoutTask implements Runnable {

    final ChatServer outer;
    final ResultCallback callback;

    ServerLogoutTask(ChatServer outer, ResultCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().queryJoinedActives(callback);
    }

}
