/*
 * Makes the detail activity's actionView visible; unlike ShowButtonRunnable, it holds the activity
 * directly rather than a callback.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ShowViewRunnable2 implements Runnable {
    final ActivitesDetailOnlineActivity2 activity;

    ShowViewRunnable2(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.actionView.setVisibility(View.VISIBLE);

    }
}
