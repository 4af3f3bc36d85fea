/*
 * Callback that converts a successful ActivityInfo result with ActiveManager.toActiveModel and
 * stores it through ActivityCache.putActivityInfo. No retry is done here.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.ActivityCache;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActivityInfo;

class StoreMessageRetryCallback implements ResultCallback {

    final ChatServer server;

    StoreMessageRetryCallback(ChatServer server) {
        this.server = server;
    }

    /**
     * Errors are dropped without logging.
     */
    @Override
    public void onError(int error, String message) {
        // nothing
    }

    @Override
    public void onSuccess(Object tag) {
        // Null and results of any other type are ignored.
        if (tag instanceof ActivityInfo) {
            ActivityCache.getInstance().putActivityInfo(ActiveManager.toActiveModel((ActivityInfo)tag));
        }
    }
}
