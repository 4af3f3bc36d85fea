/*
 * Timer task that, when it fires, sends message 258 to NewFriendsActivity's static searchHandler,
 * which shows a timeout toast.
 */
package com.syvario.yoyo.activity;

import java.util.TimerTask;

class SearchTimeoutTask extends TimerTask {
    final NewFriendsActivity activity;

    SearchTimeoutTask(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewFriendsActivity.searchHandler.sendEmptyMessage(258);
    }
}
