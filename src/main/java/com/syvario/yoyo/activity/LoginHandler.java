/*
 * Runs login outcomes on the looper given by LoginActivity, turning each message code into a toast
 * and, on code 0, opening MainActivity.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvario.yoyo.R;
import com.syvario.yoyo.util.CommonUtils;

class LoginHandler extends Handler{
	final LoginActivity activity;
	LoginHandler(LoginActivity activity,Looper looper){
		super(looper);
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// Every handled message first cancels the timeout task, if it has not yet run.
		if (activity.loginTimeoutTask != null)
			activity.loginTimeoutTask.cancel();
		switch(msg.what){
			case 0:
				CommonUtils.makeCenteredToast(activity.context, activity.getResources().getString(R.string.login_success), 1).show();
				Intent intent = new Intent(activity, MainActivity.class);
				intent.putExtra("userName", activity.phoneNumber);
				intent.putExtra("autoLogin", false);
				activity.startActivity(intent);
				// Finishing takes the login screen off the back stack.
				activity.finish();
				break;
			case -1005:
				CommonUtils.makeCenteredToast(activity.context, activity.getResources().getString(R.string.invalid_username_or_password), 1).show();
				break;
			case -2:
				CommonUtils.makeCenteredToast(activity.context, activity.getResources().getString(R.string.send_failed)+msg.obj, 1).show();
				// falls through to the timeout handling
			case 256:
				// Reached both from the timeout task and from -2 falling through. Toast length 0
				// is Toast.LENGTH_SHORT, while the other cases use 1, which is LENGTH_LONG.
				activity.progressDialog.dismiss();
				CommonUtils.makeCenteredToast(activity.context, activity.getResources().getString(R.string.network_time_out), 0).show();
				break;
			case -1025:
				CommonUtils.makeCenteredToast(activity.context, activity.getResources().getString(R.string.illegal_user_name), 1).show();
				break;
			default:
				// Unknown codes put the activity's logTag in front of the generic error text.
				CommonUtils.makeCenteredToast(activity.context, activity.logTag+activity.getResources().getString(R.string.unknown_error), 1).show();
		}
	}

}
