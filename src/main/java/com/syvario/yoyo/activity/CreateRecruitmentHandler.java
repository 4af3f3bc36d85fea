package com.syvario.yoyo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * UI-thread handler for submitting a recruitment. Any message cancels the timeout guard and closes
 * the progress dialog. 256 means success, 257 failure and 258 timeout.
 */
class CreateRecruitmentHandler extends Handler {
	/** 外部类引用 */
	final CreateRecruitmentActivity activity;

	/** 构造函数 */
	CreateRecruitmentHandler(
			CreateRecruitmentActivity createRecruitmentActivity) {
		this.activity = createRecruitmentActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// The guard is cancelled first, for every code.
		activity.timeoutGuard.cancel();
		activity.progressDialog.dismiss();
		switch (message.what) {
		case 256:
			activity.showToast("提交成功,请等待后台审核!");
			activity.finish();
			break;
		case 257:
			activity.showToast("很遗憾,提交失败,请重试!");
			break;
		case 258:
			activity.showToast("提交超时,请重试!");
			break;
		default:
			break;
		}
	}
}
