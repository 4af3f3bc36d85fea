/*
 * Click listener that asks the user to confirm cancelling the sign-up in an AlertDialog before
 * anything is sent.
 */
package com.syvario.yoyo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

class CancelSignupClickListener implements View.OnClickListener {
	/** 外部类引用 */
	final ApplyStatusActivity activity;

	/**
	 * 构造函数
	 * @param activity
	 */
	CancelSignupClickListener(ApplyStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确定要取消报名吗？");
		builder.setPositiveButton("确定",
				new CancelSignupConfirmListener(this));
		// A null listener makes the negative button simply dismiss the dialog, with no further
		// action.
		builder.setNegativeButton("取消", null);
		Dialog dialog = builder.create();
		dialog.show();
	}
}
