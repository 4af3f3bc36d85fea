/*
 * Prefetches more rows when the user starts scrolling the fragment's list, and picks the prefetch
 * method from the fragment's online flag.
 */
package com.syvario.yoyo.fragment;

import android.widget.AbsListView;

class ActivityScrollListener implements AbsListView.OnScrollListener {

    final ActivityFragment activityFragment;

    ActivityScrollListener(ActivityFragment activityFragment) {
        this.activityFragment = activityFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only touch scrolling and flinging trigger a prefetch; the idle state reached when
        // scrolling stops does not, and onScroll does nothing.
        if (SCROLL_STATE_TOUCH_SCROLL == scrollState
                || SCROLL_STATE_FLING == scrollState
                ) {
            // Online mode calls prefetchNearbyActivities and offline mode calls
            // prefetchActivities, each passing the last visible row position.
            if (this.activityFragment.online) {
                this.activityFragment.prefetchNearbyActivities(this.activityFragment.listView.getLastVisiblePosition());
            } else {
                this.activityFragment.prefetchActivities(this.activityFragment.listView.getLastVisiblePosition());
            }
        }
    }
}
