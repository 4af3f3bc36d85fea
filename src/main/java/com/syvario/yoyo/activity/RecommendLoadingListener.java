/*
 * Shows the register/login bar and the logo when the slider reaches its last page, and hides both
 * as soon as a drag starts, so they appear only while it rests on the final page.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.yoyo.activity.widget.SlideCompleteListener;

class RecommendLoadingListener implements SlideCompleteListener {

    final RecommendActivity activity;

    RecommendLoadingListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastPageReached() {
        activity.regLoginLayout.setVisibility(View.VISIBLE);
        activity.logoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDragStarted() {
        activity.regLoginLayout.setVisibility(View.GONE);
        activity.logoView.setVisibility(View.GONE);
    }
}
