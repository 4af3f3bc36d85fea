/*
 * When run, asks the ChatCore singleton to retry using the owner conversation's id and the stored
 * attempt number.
 */
package com.syvario.chat;

import com.syvario.chat.core.ChatCore;

class RetryTask implements Runnable {
    final int attempt;
    final Conversation owner;

    RetryTask(Conversation conversation, int i) {
        owner = conversation;
        attempt = i;
    }

    public void run() {
        ChatCore.getInstance().retry(owner.id, attempt);
    }
}
