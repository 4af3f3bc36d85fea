/*
 * Turns on both debug switches; every other setting comes unchanged from DefaultSdkOptions.
 */
package com.syvario.yoyo;

import android.content.Context;

public class DebugSdkOptions extends DefaultSdkOptions {
	public DebugSdkOptions(Context context) {
		super(context);
	}

	@Override	public boolean isDebugEnabled() {
		return  true;
	}

	@Override
	public boolean isChatDebugEnabled() {
		return true;
	}


}
