/*
 * Runs on the UI thread once all blacklist users are loaded: it closes the progress dialog and
 * refreshes the friends fragment.
 */
package com.syvario.yoyo.activity;

class BlackListUpdateRunnable implements Runnable {
	/** 外部类引用 */
	final BlackListUserCallback parent;

	/** 构造函数 */
	BlackListUpdateRunnable(BlackListUserCallback blackListUserCallback) {
		this.parent = blackListUserCallback;
	}

	@Override
	public void run() {
		parent.parent.activity.progressDialog.dismiss();
		parent.parent.activity.friendsFragment.refresh();
	}

}
