/*
 * Switches ActivityFragment to filter type 2 and calls selectRecommendCondition. A click while
 * type 2 is already set does nothing, so the selection is not repeated.
 */
package com.syvario.yoyo.fragment;

import android.view.View;

/**
 * 推荐点击
 */
class ActivityTabTwoClickListener implements View.OnClickListener {
    final ActivityFragment fragment;

    ActivityTabTwoClickListener(ActivityFragment activityFragment) {
        this.fragment = activityFragment;
    }

    public void onClick(View view) {
        if (this.fragment.filterType != 2) {
            this.fragment.filterType = 2;
            this.fragment.selectRecommendCondition(view);
        }
    }
}
