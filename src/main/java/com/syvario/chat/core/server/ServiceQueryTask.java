/*
 * Runnable that forwards an id and a CommandRequest to ActiveManager.querySelectList with the
 * caller's callback. The request is held by reference, so the query sees any changes made to it
 * before run executes.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.CommandRequest;

class ServiceQueryTask implements Runnable {

    final ChatServer server;
    final long id;
    final CommandRequest query;
    final ResultCallback callback;

    ServiceQueryTask(ChatServer server, long id, CommandRequest query, ResultCallback callback) {
        this.server = server;
        this.id = id;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().querySelectList(id, query, callback);
    }
}
