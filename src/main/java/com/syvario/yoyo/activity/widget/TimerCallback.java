/*
 * Receives the tick from SlideTimer, on the Timer's thread, once per schedule.
 */
package com.syvario.yoyo.activity.widget;

public interface TimerCallback {
    public void onTick();
}
