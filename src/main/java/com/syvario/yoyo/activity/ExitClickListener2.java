package com.syvario.yoyo.activity;

import android.view.View;

/**
 * Releases the activity's cache and then closes the online comment screen.
 */
class ExitClickListener2 implements View.OnClickListener {
    final OnlineCommentActivity activity;

    ExitClickListener2(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    public void onClick(View view) {
        // Runs before finish so the release happens while the activity still exists.
        this.activity.releaseCache();
        this.activity.finish();
    }
}
