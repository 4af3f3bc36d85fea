/*
 * Closes the friend settings screen on click without setting a result.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class FriendSetCloseClickListener implements View.OnClickListener {
    final FriendSetActivity activity;

    FriendSetCloseClickListener(FriendSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
