/*
 * Click listener that forwards each click, with the clicked view, to the owning ActivityFragment's
 * showOnlineList.
 */
package com.syvario.yoyo.fragment;

import android.view.View;

class ActivityFinishedClickListener implements View.OnClickListener {

    final ActivityFragment activityFragment;

    ActivityFinishedClickListener(ActivityFragment activityFragment) {
        this.activityFragment = activityFragment;
    }

    @Override
    public void onClick(View v) {
        this.activityFragment.showOnlineList(v);
    }
}
