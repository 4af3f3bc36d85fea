/*
 * Timer callback that hands each tick to the logger's executor as a LogFlushRunnable, off the
 * timer thread.
 */
package com.syvario.log;

import java.util.TimerTask;

class LogFlushTask extends TimerTask {
    final FileLogger logger;

    LogFlushTask(FileLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        this.logger.executor.execute(new LogFlushRunnable(this));
    }
}
