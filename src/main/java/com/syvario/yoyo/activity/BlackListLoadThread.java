package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.message.SocketThreadManager;

import java.util.List;

/**
 * Thread that queries one user's profile over the socket manager. It carries the shared users list
 * and the full id array so the callback can tell when every queried user has arrived.
 */
class BlackListLoadThread extends Thread {
	/** 外部类引用 */
	final BlackListActivity activity;
	/** 用户Id变量 */
	final long userId;
	/** 用户列表 */
	final List users;
	/** 用户Id列表 */
	final Long[] userIds;

	/** 构造函数 */
	BlackListLoadThread(BlackListActivity blackListActivity, long userId,
			List arrayList, Long[] ids) {
		this.activity = blackListActivity;
		this.userId = userId;
		this.users = arrayList;
		this.userIds = ids;
	}

	@Override
	public void run() {
		super.run();
		// Only this thread's single userId is sent, wrapped in a one-element String array.
		SocketThreadManager.getInstance().queryPersonInfo(
				new String[] { String.valueOf(userId) },
				new BlackListUserCallback(this));
	}
}
