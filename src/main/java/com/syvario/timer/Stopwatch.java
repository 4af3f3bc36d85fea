/*
 * Records the wall-clock time in milliseconds whenever start is called.
 */
package com.syvario.timer;

public class Stopwatch {
    private long startMillis = 0;
    private long lastMillis = 0;

    /**
     * start the timer
     */
    public void start() {
        startMillis = System.currentTimeMillis();
    }
}
