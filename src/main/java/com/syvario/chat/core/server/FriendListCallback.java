/*
 * Handles a blacklist query result by removing each listed id from ActivityCache; errors and
 * non-array results are ignored.
 */
package com.syvario.chat.core.server;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;

class FriendListCallback implements ResultCallback {

    final LoginCallback parent;

    FriendListCallback(LoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(int errorCode, String msg) {
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof String[]) {
            String[] blocks = (String[]) o;
            // Each entry must be decimal text, or Long.valueOf throws NumberFormatException, e.g.
            // for "12a".
            for (String s : blocks)
                ActivityCache.getInstance().remove(Long.valueOf(s));
        }
    }

}
