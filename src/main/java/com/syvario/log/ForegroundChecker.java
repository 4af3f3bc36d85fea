/*
 * Reports whether the app's own process currently has foreground importance, found by matching the
 * package name among ActivityManager's running processes.
 */
package com.syvario.log;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ForegroundChecker {

    /**
     * In-app notices are shown only while the app's process runs in the foreground.
     */
    public static boolean shouldNotify(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null process list counts as not foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the first process named after the package decides the result.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
