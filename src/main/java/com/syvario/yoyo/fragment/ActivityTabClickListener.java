/*
 * Click handler that moves the activity fragment to filter type 3 and calls selectOnlineFinished
 * with the clicked view; clicking again while that filter is active does nothing.
 */
package com.syvario.yoyo.fragment;

import android.view.View;

class ActivityTabClickListener implements View.OnClickListener {

    final ActivityFragment activityFragment;

    ActivityTabClickListener(ActivityFragment activityFragment) {
        this.activityFragment = activityFragment;
    }

    @Override
    public void onClick(View view) {
        // 仅在未选中该筛选时切换
        if (activityFragment.filterType != 3) {
            activityFragment.filterType = 3;
            activityFragment.selectOnlineFinished(view);
        }

    }
}
