/*
 * Finishes accepting one friend application once the server call started by AcceptClickListener
 * returns. It reports the outcome to the activity's handler, then starts a background fetch of the
 * new friend's profile.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.YOYOMessage;

class AcceptCallback implements ResultCallback {
    final AcceptClickListener parent;
    final YOYOMessage message;
    final String userId;

    AcceptCallback(AcceptClickListener parent, YOYOMessage message, String userId) {
        this.parent = parent;
        this.message = message;
        this.userId = userId;
    }

    @Override
    public void onError(int errorCode, String reason) {
        // Only signals failure, so the application stays in the list.
        this.parent.adapter.activity.handler.sendEmptyMessage(513);
    }

    @Override
    public void onSuccess(Object object) {
        // Removed before 512 is posted so that FriendApplicationHandler's empty-list check sees
        // the updated count.
        this.parent.adapter.activity.pendingInvite.removeMessage(this.message.getMessageId());
        this.parent.adapter.activity.handler.sendEmptyMessage(512);
        UserSession.getInstance().setFriendCount(UserSession.getInstance().getFriendCount() + 1);
        ActivityCache.getInstance().addFriend(Long.valueOf(this.userId));
        new AcceptSyncThread(this).start();
    }
}
