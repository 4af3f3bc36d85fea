/*
 * Records a successful add-friend on the device and posts message 1024, which UserInfoHandler
 * turns into a success toast and a rebind of the profile; errors post nothing.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.yoyo.db.User;

class AddFriendCallback implements ResultCallback {
    final UserInfoActivity activity;

    AddFriendCallback(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
      public void onSuccess(Object t) {
          // add success.

          ActivityCache.getInstance().addFriend(activity.userId);
          // The friend count is raised by one locally rather than fetched again.
          UserSession.getInstance().setFriendCount(UserSession.getInstance().getFriendCount() + 1);
          MyApplication.addContact(User.fromContact(activity.user));
          
          activity.messageHandler.sendEmptyMessage(1024);
      }
}
