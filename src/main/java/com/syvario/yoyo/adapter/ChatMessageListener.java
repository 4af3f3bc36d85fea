/*
 * Handles the result of an activity lookup for the conversation list. An ActivityInfo result is
 * converted, stored in the shared ActivityCache, and followed by message 256 on the adapter's
 * handler so the list redraws.
 */
package com.syvario.yoyo.adapter;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActiveManager;
import com.syvario.chat.core.server.active.ActivityInfo;

class ChatMessageListener implements ResultCallback {

    final ConversationAdapter adapter;

    ChatMessageListener(ConversationAdapter conversationAdapter) {
        this.adapter = conversationAdapter;
    }

    @Override
    public void onError(int i, String str) {

    }

    @Override
    public void onSuccess(Object object) {
        // Errors and any other result type leave the cache and the list unchanged.
        if (object instanceof ActivityInfo) {
            ActivityCache.getInstance().putActivityInfo(ActiveManager.toActiveModel((ActivityInfo) object));
            this.adapter.handler.sendEmptyMessage(256);
        }
    }
}
