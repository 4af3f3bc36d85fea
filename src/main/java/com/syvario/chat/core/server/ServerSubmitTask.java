/*
 * Wraps ActiveManager.queryActiveListByCondition as a Runnable; the ActiveCondition is held by
 * reference, so changes made to it before run executes are seen by the query.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveCondition;
import com.syvario.chat.core.server.active.ActiveManager;

class ServerSubmitTask implements Runnable {

    final ChatServer outer;
    final ActiveCondition request;
    final ResultCallback callback;

    ServerSubmitTask(ChatServer outer, ActiveCondition request,
                     ResultCallback callback) {
        this.outer = outer;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().queryActiveListByCondition(request, callback);
    }

}
