/*
 * Turns the reply to a join request for an offline activity into message 1024 or 1025 on the
 * detail screen's handler. 1024 needs a map reply whose "id" matches the screen's activity id and
 * whose "result" is above zero. A server error, a different id or a result of zero or less posts
 * 1025. A reply that is not a map posts nothing.
 */
package com.syvario.yoyo.activity;

import java.util.HashMap;

import com.syvario.ResultCallback;

class JoinOfflineCallback implements ResultCallback {
    final JoinOfflineClickListener joinClickListener;

    JoinOfflineCallback(JoinOfflineClickListener joinClickListener) {
        this.joinClickListener = joinClickListener;
    }

    @Override
    public void onError(int error, String errorMsg) {
        joinClickListener.activity.handler.sendEmptyMessage(1025);
    }

    @Override
    public void onSuccess(Object value) {
        if (value instanceof HashMap<?, ?>) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> records = (HashMap<String, Object>) value;
            // The id check keeps a reply for some other activity from being reported as a success
            // on this screen.
            if (joinClickListener.activity.activeId == (Long) records.get("id")) {
                if ((Long) records.get("result") > 0) {
                    joinClickListener.activity.handler.sendEmptyMessage(1024);
                } else {
                    joinClickListener.activity.handler.sendEmptyMessage(1025);
                }
            } else {
                joinClickListener.activity.handler.sendEmptyMessage(1025);
            }

        }
    }
}
