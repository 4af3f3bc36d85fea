/*
 * On a tap in MessageRemindActivity, shows a short centered toast and then starts
 * FeatureRemindActivity. The remind screen is not finished, so pressing back returns to it.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

class FeatureRemindClickListener implements View.OnClickListener{
	
	final MessageRemindActivity activity;
	FeatureRemindClickListener(MessageRemindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		CommonUtils.makeCenteredToast(activity.getApplicationContext(), "设置各种功能提醒", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(activity, FeatureRemindActivity.class);
		activity.startActivity(intent);
	}
}
