/*
 * Turns each log call into a timestamped line on the caller's thread and queues the append on one
 * daemon executor, so lines land in call order and callers never wait on the disk. rotate picks
 * the file lazily on the first queued write, and a daemon timer hands this logger to LogFlushTask
 * once per period. An IOException during a write goes to the platform log, and that line is lost.
 */
package com.syvario.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Appends log lines to a file under external storage, one writer thread, and starts a new file
 * once a day (LogFlushTask).
 */
class FileLogger {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, used as both the first delay and the repeat period.
     */
    private static final long ROTATE_PERIOD = 24 * 60 * 60 * 1000L;

    final Executor executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "FileLogger");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Null until the first line is written; only the executor thread writes it.
     */
    File currentFile;

    FileLogger() {
        // The timer thread is a daemon, so it never keeps the process alive; its first run comes
        // one full period after construction.
        new Timer("FileLoggerRotate", true).schedule(new LogFlushTask(this), ROTATE_PERIOD, ROTATE_PERIOD);
    }

    void debug(String tag, String text) {
        write("D", tag, text);
    }

    void info(String tag, String text) {
        write("I", tag, text);
    }

    void warn(String tag, String text) {
        write("W", tag, text);
    }

    void error(String tag, String text) {
        write("E", tag, text);
    }

    File getFile() {
        return currentFile;
    }

    /**
     * Names a new file after the current time, e.g. yoyo/log/20160305_123045.log.
     */
    File rotate() {
        File dir = new File(Environment.getExternalStorageDirectory(), "yoyo/log");
        dir.mkdirs();
        return new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".log");
    }

    private void write(String level, String tag, String text) {
        // Makes a new SimpleDateFormat on each call because that class is not thread-safe; the
        // stamp is the time of the call, not of the later write.
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + level + "/" + tag + ": " + text + "\n";
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (currentFile == null) {
                        currentFile = rotate();
                    }
                    // Opens in append mode and closes after each line, so nothing stays buffered
                    // between tasks.
                    FileWriter writer = new FileWriter(currentFile, true);
                    writer.write(line);
                    writer.close();
                } catch (IOException e) {
                    Log.e("FileLogger", String.valueOf(e));
                }
            }
        });
    }
}
