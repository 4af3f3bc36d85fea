/*
 * Closes the detail activity when the bound view is clicked, without setting any result here.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final ActivitesDetailOnlineActivity2 activity;

    FinishClickListener2(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
