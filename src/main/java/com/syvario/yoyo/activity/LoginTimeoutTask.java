/*
 * Timer task that posts code 256 to LoginActivity's handler, which dismisses the progress dialog
 * and shows the network timeout toast.
 */
package com.syvario.yoyo.activity;

import java.util.TimerTask;

class LoginTimeoutTask extends TimerTask{
	final LoginActivity activity;
	LoginTimeoutTask(LoginActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.handler
				.sendEmptyMessage(256);

	}
}
