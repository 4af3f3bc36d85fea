/*
 * Receives scroll events for the job list on behalf of JobFragment; both callbacks take no action.
 */
package com.syvario.yoyo.fragment;

import android.widget.AbsListView;

class JobScrollListener implements AbsListView.OnScrollListener {
    final JobFragment fragment;

    JobScrollListener(JobFragment jobFragment) {
        this.fragment = jobFragment;
    }

    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
