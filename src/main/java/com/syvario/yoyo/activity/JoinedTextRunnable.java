/*
 * Shows have_already_joined in the join-state text and sets isJoined, which the settings screen
 * later receives as its isjoin extra.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

class JoinedTextRunnable implements Runnable {
    final JoinedListCallback parent;

    JoinedTextRunnable(JoinedListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.joinStateText.setText(parent.activity.getString(R.string.have_already_joined));
        parent.activity.isJoined = true;
    }
}
