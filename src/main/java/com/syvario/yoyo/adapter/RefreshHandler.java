/*
 * Redraws the conversation list on the handler's thread when message 256 arrives, the code the
 * cache listeners post. Other message codes are ignored.
 */
package com.syvario.yoyo.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final ConversationAdapter adapter;

    RefreshHandler(ConversationAdapter conversationAdapter) {
        this.adapter = conversationAdapter;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 256) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
