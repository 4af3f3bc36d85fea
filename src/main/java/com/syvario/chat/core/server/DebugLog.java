/*
 * Static-only logging helper whose settings are fixed class fields; the private constructor blocks
 * instances, and logError writes to the Android error log only while enabled is true.
 */
package com.syvario.chat.core.server;

import android.util.Log;

import java.io.File;

public class DebugLog {

    private static boolean enabled = true;
    private static boolean fileLogging = true;
    private static boolean crashReporting = false;
    private static boolean networkLogging = true;

    private static String tag = DebugLog.class.getSimpleName();
    private static String appPackage = "com.example.app";
    private static int maxLogSize = 1000;

    private static File logDir = new File("/sdcard/" + DebugLog.class.getSimpleName());
    private static File saveFile = new File(logDir.getPath() + "//SaveString.txt");
    private static File logFile = new File(logDir.getPath() + "//Log.txt");
    private static File tempFile = new File(logDir.getPath() + "//Temp.txt");

    private static int logLevel = 1;

    private DebugLog() {
    }

    /**
     * txt must not be null, because toString is called on it; TAG goes to Log.e unchanged.
     */
    public static void logError(String TAG, Object txt) {
        if (enabled) {
            Log.e(TAG, txt.toString());
        }
    }
}
