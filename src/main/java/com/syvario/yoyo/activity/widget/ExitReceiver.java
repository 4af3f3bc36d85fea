/*
 * Broadcast receiver that finishes the BaseActivity it was built with on any broadcast it gets;
 * BaseActivity registers it only for the exit action.
 */
package com.syvario.yoyo.activity.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitReceiver extends BroadcastReceiver{

	final BaseActivity activity;
	
	ExitReceiver(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
