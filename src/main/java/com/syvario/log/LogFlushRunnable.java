/*
 * Runs on the logger's executor and, when the logger's file is set and exists, replaces
 * currentFile with the result of rotate(), logging any exception instead of letting it escape the
 * executor task.
 */
package com.syvario.log;

import android.util.Log;

class LogFlushRunnable implements Runnable {
    final LogFlushTask task;

    LogFlushRunnable(LogFlushTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.logger.getFile() != null && task.logger.getFile().exists()) {
                task.logger.currentFile = task.logger.rotate();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e("FileLogger", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileLogger", e.getMessage());
        }
    }
}
