/*
 * Runnable that calls ActiveManager.pushActiveToUsers with one id and an array of ids. It takes no
 * callback, so its creator gets no result from it.
 */
package com.syvario.chat.core.server;

import com.syvario.chat.core.server.active.ActiveManager;

class BatchIdsTask implements Runnable {

    final ChatServer server;
    final long id;
    final Long[] ids;

    BatchIdsTask(ChatServer server, long id, Long[] ids) {
        this.server = server;
        this.id = id;
        this.ids = ids;
    }

    @Override
    public void run() {
        ActiveManager.getInstance().pushActiveToUsers(id, ids);
    }
}
