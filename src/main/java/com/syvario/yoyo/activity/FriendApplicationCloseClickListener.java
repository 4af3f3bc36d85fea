/*
 * Finishes the friend application screen when its close control is clicked, leaving the pending
 * applications stored.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class FriendApplicationCloseClickListener implements View.OnClickListener {
    final FriendApplicationManageActivity activity;

    FriendApplicationCloseClickListener(FriendApplicationManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
