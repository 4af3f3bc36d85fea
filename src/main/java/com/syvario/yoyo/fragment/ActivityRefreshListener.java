/*
 * Connects the pull-to-refresh gesture of a SwipeRefreshLayout to ActivityFragment.refresh, which
 * is called once per gesture.
 */
package com.syvario.yoyo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 刷新
 */
class ActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityFragment fragment;

    ActivityRefreshListener(ActivityFragment activityFragment) {
        this.fragment = activityFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refresh();
    }
}
