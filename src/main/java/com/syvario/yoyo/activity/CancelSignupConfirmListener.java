/*
 * Positive-button handler of the cancel confirmation dialog. It calls refreshJobStatus on the
 * activity, reached through the click listener.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

class CancelSignupConfirmListener implements
		DialogInterface.OnClickListener {
	/** 外部类引用 */
	final CancelSignupClickListener parent;

	/** 构造函数 */
	CancelSignupConfirmListener(CancelSignupClickListener cancelSignupClickListener) {
		parent = cancelSignupClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.refreshJobStatus();

	}
}
