/*
 * Click listener that calls startCreateActivity on the owning ActivityFragment for each click; the
 * clicked view is not passed on.
 */
package com.syvario.yoyo.fragment;

import android.view.View;

class ActivityRefreshClickListener implements View.OnClickListener {

    final ActivityFragment activityFragment;
    ActivityRefreshClickListener(ActivityFragment activityFragment) {
        this.activityFragment = activityFragment;
    }

    @Override
    public void onClick(View v) {
        this.activityFragment.startCreateActivity();
    }
}
