/*
 * Decides how the welcome screen proceeds: an error calls autoLogin at once, while success
 * schedules a SlideTimer for 500 ms whose tick calls autoLogin through WelcomeTimerListener; both
 * are kept on the activity.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;
import com.syvario.yoyo.activity.widget.SlideTimer;

class WelcomeCallback implements ResultCallback {
    final WelcomeActivity activity;

    WelcomeCallback(WelcomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        activity.autoLogin();
    }

    @Override
    public void onSuccess(Object t) {
        activity.timerCallback = new WelcomeTimerListener(this);
        activity.splashView = new SlideTimer(activity.timerCallback);
        activity.splashView.schedule(500L);
    }
}
