/*
 * Callback that converts a successful ActiveDetail result with ActiveManager.toActiveModel and
 * caches it through ActivityCache.putActive.
 */
package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.ActivityCache;
import com.syvario.chat.core.server.active.ActiveDetail;
import com.syvario.chat.core.server.active.ActiveManager;

class StoreContactCallback implements ResultCallback {

    final ChatServer server;

    StoreContactCallback(ChatServer server) {
        this.server = server;
    }

    /**
     * Errors are dropped silently, so the cache is left unchanged.
     */
    @Override
    public void onError(int error, String message) {
        // nothing
    }

    @Override
    public void onSuccess(Object tag) {
        // Null and results of any other type are ignored.
        if (tag instanceof ActiveDetail) {
            ActivityCache.getInstance().putActive(ActiveManager.toActiveModel((ActiveDetail)tag));
        }
    }
}
