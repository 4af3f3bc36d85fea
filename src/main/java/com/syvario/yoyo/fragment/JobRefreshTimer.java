/*
 * Countdown used as a spinner timeout. Ticks do nothing, and when the duration ends (5000 ms from
 * JobFragment) it stops the fragment's swipe-refresh animation.
 */
package com.syvario.yoyo.fragment;

import android.os.CountDownTimer;

class JobRefreshTimer extends CountDownTimer {
    final JobFragment jobFragment;

    JobRefreshTimer(JobFragment jobFragment, long duration, long interval) {
        super(duration, interval);
        this.jobFragment = jobFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        jobFragment.swipeRefresh.setRefreshing(false);
    }
}
