/*
 * Turns a profile reply into a User, caches it, and adds it to the list shared by all load
 * threads. When that list plus the activity's blackCount covers every requested id, it saves the
 * contacts and refreshes the screen on the UI thread.
 */
package com.syvario.yoyo.activity;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.yoyo.db.User;

import java.util.List;

class BlackListUserCallback implements ResultCallback {
	/** 外部类引用 */
	final BlackListLoadThread parent;

	/** 构造函数 */
	BlackListUserCallback(BlackListLoadThread blackListLoadThread) {
		this.parent = blackListLoadThread;
	}

	@Override
	public void onError(int code, String msg) {

	}

	@Override
	public void onSuccess(Object result) {
		if (result instanceof List) {
			List person = (List) result;
			User contact = new User();
			// Index 0 fills both yid and username. The positions read are 0 and 2 through 6, so
			// the list needs at least seven entries.
			contact.setYid((String) person.get(0));
			contact.setUsername((String) person.get(0));
			contact.setNickname((String) person.get(2));
			// Integer.valueOf throws NumberFormatException if the birth field is not numeric.
			contact.setBorn(Integer.valueOf((String) person.get(3)));
			// Only the exact string "1" maps to "male"; any other value maps to "female".
			contact.setSex(((String) person.get(4)).compareTo("1") == 0 ? "male"
					: "female");
			contact.setAvatar((String) person.get(5));
			contact.setSign((String) person.get(6));

			parent.users.add(contact);
			// 更新本地缓存
			DataManager.getInstance().saveUser(contact);

			// Example: with 5 ids and blackCount 2, the third added user makes 3+2 equal 5, which
			// triggers the save and refresh.
			if (parent.users.size() + parent.activity.blackCount == parent.userIds.length) {
				MyApplication.saveContacts(parent.users);
				// 刷新界面
				parent.activity.runOnUiThread(new BlackListUpdateRunnable(this));
			}
		}
	}

}
