/*
 * Background thread that starts a name search through SocketThreadManager with the stored query;
 * FriendsLookupCallback receives the result.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.message.SocketThreadManager;

class FriendsLookupThread extends Thread{
    final NewFriendsActivity activity;
    final String query;

    FriendsLookupThread(NewFriendsActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        super.run();
        SocketThreadManager.getInstance().searchByName(query, new FriendsLookupCallback(this));
    }
}
