package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;

/**
 * Runnable that posts a comment (name) through ActiveManager.postComment, forwarding the caller's
 * callback; the ids come as (reply-to user, activity, selection).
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
        // postComment takes (activity, selection, reply-to user); the name goes through without
        // checks, so a null name is passed as is.
        ActiveManager.getInstance().postComment(secondId, thirdId, firstId, name, callback);
    }
}
