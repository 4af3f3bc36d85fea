/*
 * Runnable that defers ActiveManager.createOnActive for one ActiveRecord to whichever thread runs
 * it, with the result going to the caller's callback rather than back to this task.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActiveRecord;

class ApplyEntityTask implements Runnable {

    final ChatServer server;
    final ActiveRecord entity;
    final ResultCallback callback;

    ApplyEntityTask(ChatServer server, ActiveRecord entity, ResultCallback callback) {
        this.server = server;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().createOnActive(entity, callback);
    }
}
