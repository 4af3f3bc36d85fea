/*
 * Handles the result of an active-detail lookup. An ActiveDetail result is converted by
 * ActiveManager and stored in ActivityCache through putActive, then message 256 on the adapter's
 * handler redraws the list. Errors change nothing.
 */
package com.syvario.yoyo.adapter;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveDetail;
import com.syvario.chat.core.server.active.ActiveManager;

class SessionUpdateListener implements ResultCallback {
    final ConversationAdapter adapter;

    SessionUpdateListener(ConversationAdapter conversationAdapter) {
        this.adapter = conversationAdapter;
    }

    @Override
    public void onError(int i, String str) {
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof ActiveDetail) {
            ActivityCache.getInstance().putActive(ActiveManager.toActiveModel((ActiveDetail) object));
            this.adapter.handler.sendEmptyMessage(256);
        }
    }
}
