/*
 * Wraps ActiveManager.updateActive for one ActivityInfo as a Runnable; the entity is held by
 * reference, so changes made to it before run executes are seen by updateActive.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActivityInfo;

class ServerEntityRemoveTask implements Runnable {

    final ChatServer outer;
    final ActivityInfo entity;
    final ResultCallback callback;

    ServerEntityRemoveTask(ChatServer outer, ActivityInfo entity,
                           ResultCallback callback) {
        this.outer = outer;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().updateActive(entity, callback);
    }

}
