/*
 * Handles the server reply to a delete-friend request: a positive Integer result posts 769 and
 * calls the activity's deleteFriend, while an error or a result of zero or less posts 770.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;

class DeleteFriendCallback2 implements ResultCallback {
    final DeleteFriendThread thread;

    DeleteFriendCallback2(DeleteFriendThread thread) {
        this.thread = thread;
    }

    @Override
    public void onError(int errorCode, String reason) {
        this.thread.activity.handler.sendEmptyMessage(770);
    }

    @Override
    public void onSuccess(Object object) {
        // Results that are not an Integer do nothing.
        if (object instanceof Integer) {
            int ret = ((Integer) object).intValue();
            if (ret > 0) {
                this.thread.activity.handler.sendEmptyMessage(769);
                this.thread.activity.deleteFriend();
            } else {
                this.thread.activity.handler.sendEmptyMessage(770);
            }
        }
    }
}
