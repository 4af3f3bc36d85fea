/*
 * Receives the profile FriendApplicationAdapter requested for an uncached applicant, caches it in
 * ActivityCache, saves it as a User, and posts 256 so the list redraws and finds the entry.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.UserCenterPacket;
import com.syvario.yoyo.db.User;

class UserLookupCallback implements ResultCallback {
    final FriendApplicationAdapter adapter;

    UserLookupCallback(FriendApplicationAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Errors are dropped, so the row stays without a name until a later getView retries the
     * lookup.
     */
    @Override
    public void onError(int errorCode, String reason) {
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof UserCenterPacket) {
            UserCenterPacket packet = (UserCenterPacket) object;
            ActivityCache.getInstance().putUser(packet);
            DataManager.getInstance().saveUser(User.fromContact(packet));
            this.adapter.activity.handler.sendEmptyMessage(256);
        }
    }
}
