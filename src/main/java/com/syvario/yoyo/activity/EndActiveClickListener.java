/*
 * Calls endActive on the detail activity when clicked; the ending logic lives there.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class EndActiveClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity2 activity;

    EndActiveClickListener(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.endActive();
    }
}
