/*
 * Maps the reply to a blacklist-remove request onto handler codes: 513 for a positive Integer
 * result, and 514 for an error or a result of zero or below.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;

class BlacklistRemoveCallback implements ResultCallback {
    final BlacklistRemoveThread thread;

    BlacklistRemoveCallback(BlacklistRemoveThread thread) {
        this.thread = thread;
    }

    @Override
    public void onError(int errorCode, String reason) {
        this.thread.activity.handler.sendEmptyMessage(514);
    }

    @Override
    public void onSuccess(Object object) {
        // Results that are not an Integer post no message.
        if (object instanceof Integer) {
            int ret = ((Integer) object).intValue();
            if (ret > 0) {
                this.thread.activity.handler.sendEmptyMessage(513);
            } else {
                this.thread.activity.handler.sendEmptyMessage(514);
            }
        }
    }
}
