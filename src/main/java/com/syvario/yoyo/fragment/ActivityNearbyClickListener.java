/*
 * Click listener that forwards each click, with the clicked view, to the owning ActivityFragment's
 * showNearbyList.
 */
package com.syvario.yoyo.fragment;

import android.view.View;

class ActivityNearbyClickListener implements View.OnClickListener {
    final ActivityFragment activityFragment;

    ActivityNearbyClickListener(ActivityFragment activityFragment) {
        this.activityFragment = activityFragment;
    }

    @Override
    public void onClick(View v) {
        this.activityFragment.showNearbyList(v);
    }

}
