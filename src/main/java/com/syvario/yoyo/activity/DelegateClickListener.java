/*
 * Forwards each click to whatever listener the screen's clickListener field holds at click time,
 * so that field can be swapped without rebinding the view.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class DelegateClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity activity;

    DelegateClickListener(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clickListener.onClick(v);
    }

}
