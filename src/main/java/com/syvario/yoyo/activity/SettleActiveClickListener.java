/*
 * Calls settleActive on the detail activity when clicked; it keeps only a reference to that
 * activity.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class SettleActiveClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity2 activity;

    SettleActiveClickListener(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.settleActive();
    }
}
