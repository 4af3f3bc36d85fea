/*
 * Sets the activity fragment's filter type to 1 when its tab is clicked.
 */
package com.syvario.yoyo.fragment;

import android.view.View;

class RecommendTabClickListener implements View.OnClickListener {
    final ActivityFragment activityFragment;
    RecommendTabClickListener(ActivityFragment activityFragment) {
        this.activityFragment = activityFragment;
    }

    @Override
    public void onClick(View v) {
        // A click while type 1 is already set does nothing, so selectAllCondition runs only on a
        // change.
        if (activityFragment.filterType != 1) {
            this.activityFragment.filterType = 1;
            this.activityFragment.selectAllCondition(v);
        }
    }
}
