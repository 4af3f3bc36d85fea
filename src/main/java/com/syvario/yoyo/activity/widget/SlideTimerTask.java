/*
 * Timer task that calls the owning SlideTimer's callback once when it fires.
 */
package com.syvario.yoyo.activity.widget;

import java.util.TimerTask;

class SlideTimerTask extends TimerTask {
    final SlideTimer owner;

    SlideTimerTask(SlideTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onTick();
    }
}
