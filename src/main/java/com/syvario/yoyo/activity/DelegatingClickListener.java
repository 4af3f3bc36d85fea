/*
 * Forwards each click to the listener held in commentClickListener at that moment, so replacing
 * that field later changes the behaviour without rebinding the view.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class DelegatingClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity2 activity;

    DelegatingClickListener(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.commentClickListener.onClick(v);
    }
}
