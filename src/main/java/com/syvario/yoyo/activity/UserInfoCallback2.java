/*
 * Builds a User from a person-info reply list for a blacklisted id not cached locally. It removes
 * that user from the contacts and saves it through DataManager.
 */
package com.syvario.yoyo.activity;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.yoyo.db.User;

import java.util.List;

class UserInfoCallback2 implements ResultCallback {
	final UserIdsCallback parent;
	UserInfoCallback2(UserIdsCallback parent) {this.parent = parent;}
	
	@Override
	public void onSuccess(Object obj) {
		if (obj instanceof List) {
			// Positions 0 and 2 to 6 are read, so the list needs at least 7 entries.
			List<String> list = (List<String>) obj;
			User u = new User();
			u.setYid(list.get(0));
			u.setUsername(list.get(0));
			u.setNickname(list.get(2));
			// born must parse as an integer, or Integer.valueOf throws.
			u.setBorn(Integer.valueOf(list.get(3)));
			// "1" maps to male; any other value maps to female.
			u.setSex((list.get(4).compareTo("1") == 0) ? "male" : "female");
			u.setAvatar(list.get(5));
			u.setSign(list.get(6));
			MyApplication.removeContact(u);
			DataManager.getInstance().saveUser(u);
		}
	}

	@Override
	public void onError(int code, String message) {
		
	}
}
