/*
 * Switches ActivityFragment to filter type 3 and calls selectOfflineFinished. A click while type 3
 * is already set does nothing, so the selection is not repeated.
 */
package com.syvario.yoyo.fragment;

import android.view.View;

/**
 * 已结束
 */
class ActivityTabThreeClickListener implements View.OnClickListener {
    final ActivityFragment fragment;

    ActivityTabThreeClickListener(ActivityFragment activityFragment) {
        this.fragment = activityFragment;
    }

    public void onClick(View view) {
        if (this.fragment.filterType != 3) {
            this.fragment.filterType = 3;
            this.fragment.selectOfflineFinished(view);
        }
    }
}
