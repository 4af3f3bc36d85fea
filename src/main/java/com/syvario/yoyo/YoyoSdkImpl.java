/*
 * Concrete helper that supplies DebugSdkOptions, so both debug switches are on.
 */
package com.syvario.yoyo;

public class YoyoSdkImpl extends YoyoSdkHelper {

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	protected SdkOptions createOptions() {
		return new DebugSdkOptions(context);
	}


}
