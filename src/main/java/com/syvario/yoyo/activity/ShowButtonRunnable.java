/*
 * Makes actionView visible; JoinedListCallback posts it to the UI thread when the user's activity
 * has not yet ended.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ShowButtonRunnable implements Runnable {
    final JoinedListCallback parent;

    ShowButtonRunnable(JoinedListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.actionView.setVisibility(View.VISIBLE);
    }
}
