/*
 * Calls joinActive on the detail activity when clicked; it holds no state beyond that reference.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class JoinActiveClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity2 activity;

    JoinActiveClickListener(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.joinActive();
    }
}
