/*
 * Turns the server's reply to a blacklist-add request into a handler message: 257 when the
 * returned Integer is positive, and 258 on an error or a count of zero or less.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;

class BlacklistAddCallback implements ResultCallback {
    final BlacklistAddThread thread;

    BlacklistAddCallback(BlacklistAddThread thread) {
        this.thread = thread;
    }

    @Override
    public void onError(int errorCode, String reason) {
        this.thread.activity.handler.sendEmptyMessage(258);
    }

    @Override
    public void onSuccess(Object object) {
        // A result that is not an Integer posts no message at all.
        if (object instanceof Integer) {
            int ret = ((Integer) object).intValue();
            if (ret > 0) {
                this.thread.activity.handler.sendEmptyMessage(257);
            } else {
                this.thread.activity.handler.sendEmptyMessage(258);
            }
        }
    }
}
