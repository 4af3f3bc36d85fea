// Stand-in for Tencent Bugly's crash reporting, which can't be had here and whose service is not
// reachable: it reports nothing and only logs that it was asked to start.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

	public static void initCrashReport(Context context, String appId, boolean debug) {
		Log.d("CrashReport", "crash reporting is not available (app id " + appId + ")");
	}
}
