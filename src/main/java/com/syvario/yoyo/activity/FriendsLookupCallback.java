/*
 * Handles the name-search result for FriendsLookupThread. The reply string lists user ids
 * separated by '|'. Each id gets its own person-info query with a FriendInfoCallback that knows
 * the whole id array. An empty result ends the search at once with message 512, and errors send
 * 513.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.SocketThreadManager;

import org.apache.commons.lang3.StringUtils;

class FriendsLookupCallback implements ResultCallback{
    final FriendsLookupThread thread;

    FriendsLookupCallback(FriendsLookupThread thread) {
        this.thread = thread;
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof String) {
            String userId = (String) o;
            // StringUtils.split returns null for null input and drops empty tokens, so "12||34"
            // gives two ids.
            String[] strArray = StringUtils.split(userId, '|');
            if (strArray != null && strArray.length > 0) {
                for (String id : strArray) {
                    SocketThreadManager.getInstance().queryPersonInfo(new String[]{id},
                            new FriendInfoCallback(this, strArray));
                }
                return;
            }
            NewFriendsActivity.searchHandler.sendEmptyMessage(512);
        }
    }

    @Override
    public void onError(int i, String s) {
        NewFriendsActivity.searchHandler.sendEmptyMessage(513);
    }
}
