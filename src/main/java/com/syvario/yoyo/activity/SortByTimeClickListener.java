/*
 * Delegates to the detail activity's sortByTime when clicked; the sorting itself lives there.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class SortByTimeClickListener implements View.OnClickListener {
    final ActivitesDetailOnlineActivity2 activity;

    SortByTimeClickListener(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sortByTime();
    }
}
