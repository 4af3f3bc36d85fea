/*
 * Wraps ActiveManager.createActive for one ActivityInfo as a Runnable; the entity is held by
 * reference, so edits before run executes are seen by createActive.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActivityInfo;

class ServerEntityTask implements Runnable {

    final ChatServer outer;
    final ActivityInfo entity;
    final ResultCallback callback;

    ServerEntityTask(ChatServer outer, ActivityInfo entity,
                     ResultCallback callback) {
        this.outer = outer;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().createActive(entity, callback);
    }

}
