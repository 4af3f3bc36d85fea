/*
 * Receives the loaded profile: the UserCenterPacket becomes the activity's user, is cached in
 * ActivityCache and saved as a User through DataManager, and then 512 makes UserInfoHandler call
 * bindUser.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.UserCenterPacket;
import com.syvario.yoyo.db.User;

class UserInfoLoadCallback implements ResultCallback {
    final UserInfoActivity activity;

    UserInfoLoadCallback(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onSuccess(Object t) {
        if (t instanceof UserCenterPacket){
            activity.user = (UserCenterPacket) t;
            ActivityCache.getInstance().cacheUser(activity.user);
            DataManager.getInstance().saveUser(User.fromContact(activity.user));
            activity.messageHandler.sendEmptyMessage(512);
        }
    }
}
