/*
 * Shows the publish outcome for JoinSelectActivity: every message dismisses the loading dialog,
 * 256 shows a toast and finishes the activity, and 257 shows another toast and leaves the screen
 * open.
 */
package com.syvario.yoyo.activity;

import android.os.Handler;
import android.os.Message;

class PublishHandler extends Handler{
	final JoinSelectActivity activity;
	PublishHandler(JoinSelectActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.loadingDialog.dismiss();
		switch (msg.what){
			case 256:
				activity.showToast("恭喜,发布成功");
				activity.finish();
				break;
			case 257:
				activity.showToast("发布失败,请重试");
				break;
		}
	}
}
