/*
 * Background thread that passes every key of MyApplication.getUserIndex to removeContactName, one
 * call per user id.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.db.User;

import java.util.Map;

final class LogCleanupThread extends Thread {
	@Override
	public void run() {
		super.run();
		Map<String, User> map = MyApplication.getUserIndex();
		for (String userid : map.keySet()) {
			MyApplication.removeContactName(userid);
		}
	}
}
