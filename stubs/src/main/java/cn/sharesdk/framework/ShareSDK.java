// Stand-in for ShareSDK, which can't be had here: the SDK's start-up call. The stand-in shares
// through the system's share sheet, so it needs no app key.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context, String appKey) {
	}
}
