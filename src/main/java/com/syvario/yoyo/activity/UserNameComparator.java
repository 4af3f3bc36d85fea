/*
 * Orders contacts by the upper-cased first character of their sort letter, with blank sort letters
 * first. Contacts sharing an initial compare equal, so only that one character decides.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.db.User;

import java.util.Comparator;

public class UserNameComparator implements Comparator {
	final InviteFriendsActivity activity;

	public UserNameComparator(InviteFriendsActivity activity) {
		this.activity = activity;
	}
	private boolean isBlank(String str) {
		// A null sort letter throws here, so every User must have one.
		return "".equals(str.trim());
	}

	public int compareByInitial(User user1, User user2) {
		int r = 0;
		String str1 = user1.getSortLetter();
		String str2 = user2.getSortLetter();
		if (isBlank(str1) && isBlank(str2)) {
			return r; // 如果str1和str2都是空，直接返回0（相等）
		}
		if (isBlank(str1)) {
			return -1; // str1是空， 返回负数（即str1小）
		}
		if (isBlank(str2)) {
			return 1; // str2是空， 返回正数（即str2小）
		}
		String char1 = "", char2 = "";
		try {
			char1 = user1.getSortLetter().toUpperCase().substring(0, 1);
			char2 = user2.getSortLetter().toUpperCase().substring(0, 1);
		} catch (Exception e) {
			System.out.println("某个str为\" \" 空");
		}
		// For "bob" and "Alice" this compares "B" with "A" and returns a positive value.
		r = char1.compareTo(char2);
		return r;
	}

	@Override
	public int compare(Object object1, Object object2) {
		User user1 = (User) object1;
		User user2 = (User) object2;
		int r = 0;
		r = compareByInitial(user1, user2);
		return r;
	}
}
