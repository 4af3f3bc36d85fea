/*
 * Background thread that passes every key of MyApplication.getUserMap to addContactName, one call
 * per user id.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.db.User;

import java.util.Map;

final class UserRemoveThread extends Thread {
	@Override
	public void run() {
		super.run();
		Map<String, User> map = MyApplication.getUserMap();
		for (String userid : map.keySet()) {
			MyApplication.addContactName(userid);
		}
	}
}
