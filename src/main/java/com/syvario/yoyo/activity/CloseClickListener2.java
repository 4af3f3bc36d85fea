/*
 * Click handler that closes OfflineCommentActivity by calling finish, whatever view was clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final OfflineCommentActivity activity;

    CloseClickListener2(OfflineCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
