/*
 * Makes the online screen's rightText view visible when run; whatever posts this runnable decides
 * when that happens.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final ActivitesDetailOnlineActivity activity;

    ShowViewRunnable(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rightText.setVisibility(View.VISIBLE);

    }

}
