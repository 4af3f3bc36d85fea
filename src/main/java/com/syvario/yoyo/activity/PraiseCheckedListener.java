package com.syvario.yoyo.activity;

import android.widget.CompoundButton;

/**
 * Reacts when the praise box becomes checked by calling the activity's loadCommentList and
 * disabling the box; unchecking does nothing.
 */
class PraiseCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final OnlineCommentActivity activity;

    PraiseCheckedListener(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            this.activity.loadCommentList();
            // Disabling stops the box from being toggled again until something re-enables it.
            compoundButton.setEnabled(false);
        }
    }
}
