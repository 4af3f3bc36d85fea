/*
 * On a tap in MessageRemindActivity, only shows a short centered toast. No setting is read or
 * stored here.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

class DoNotDisturbClickListener implements View.OnClickListener{
	final MessageRemindActivity activity;
	DoNotDisturbClickListener(MessageRemindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		CommonUtils.makeCenteredToast(activity.getApplicationContext(), "设置勿扰时段", Toast.LENGTH_SHORT).show();
	}
}
