/*
 * One-shot timer that calls its TimerCallback once after each schedule(delay). Rescheduling
 * cancels the pending tick, and onTick runs on the Timer's background thread, not on the UI
 * thread.
 */
package com.syvario.yoyo.activity.widget;

import java.util.Timer;
import java.util.TimerTask;

public class SlideTimer {

    private Timer timer;
    private TimerTask task = null;

    TimerCallback callback;

    public SlideTimer(TimerCallback callback) {
        this.callback = callback;
        timer = new Timer();
    }


    public void cancel() {
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot be scheduled again, so it is dropped here and schedule
            // builds a new one.
            timer = null;
        }
    }

    public void schedule(long delay){
        if (task != null) {
            task.cancel();
        }
        task = new SlideTimerTask(this);
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(task, delay);
    }

}
