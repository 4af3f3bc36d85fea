// Stand-in for the Baidu map SDK, which can't be had here: the SDK's start-up call. The stand-in
// map needs no native library or key, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
