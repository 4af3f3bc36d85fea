/*
 * Click listener that closes the apply status screen by finishing the activity.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ApplyStatusCloseListener implements View.OnClickListener {
	/** 外部类引用 */
	final ApplyStatusActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	ApplyStatusCloseListener(ApplyStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
