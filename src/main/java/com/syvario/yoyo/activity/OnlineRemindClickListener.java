/*
 * Flips the "is_message_remind_online" preference, switching the check view's background between
 * the gray and blue images and showing a short centered toast.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.Toast;

import com.syvario.yoyo.R;
import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.SharedPrefs;

class OnlineRemindClickListener implements View.OnClickListener {

	final ActivitesSettingOnlineActivity activity;

	OnlineRemindClickListener(final ActivitesSettingOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean isRemind = SharedPrefs
				.getBoolean(activity,"is_message_remind_online");
		// Branches on the old value: stored true switches the view to gray_ok with the off toast,
		// and false switches it to blue_ok with the on toast.
		if (isRemind) {
			activity.chatRemindCheck.setBackgroundResource(R.mipmap.gray_ok);
			CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "关闭", Toast.LENGTH_SHORT).show();
		} else {
			activity.chatRemindCheck.setBackgroundResource(R.mipmap.blue_ok);
			CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "打开", Toast.LENGTH_SHORT).show();
		}
		// Negated after the UI update, so the saved value is the opposite of the one read.
		isRemind =! isRemind;
		SharedPrefs.putBoolean(
				activity, "is_message_remind_online",
				isRemind);
	}
}
