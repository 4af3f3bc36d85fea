package com.syvario.yoyo.activity.util;

import android.content.Context;

import com.syvario.yoyo.activity.MyApplication;

/**
 * The application context for toasts and image loading outside an activity, and dp to pixel
 * conversion with the screen density.
 */
public class DisplayUtil {

	public static Context getAppContext() {
		return MyApplication.getAppContext();
	}

	public static int dpToPx(int dp) {
		// Adding 0.5 rounds to nearest: at density 1.5, 10 dp gives 15 px and 3 dp gives 4.5 + 0.5
		// = 5.
		return (int) (dp * getAppContext().getResources().getDisplayMetrics().density + 0.5f);
	}
}
