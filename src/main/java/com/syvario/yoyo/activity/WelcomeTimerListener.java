/*
 * Timer callback for the welcome screen; each tick calls autoLogin on the activity held by the
 * owning WelcomeCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.activity.widget.TimerCallback;

class WelcomeTimerListener implements TimerCallback {
    final WelcomeCallback callback;

    WelcomeTimerListener(WelcomeCallback callback){
        this.callback = callback;
    }

    @Override
    public void onTick() {
        callback.activity.autoLogin();
    }
}
