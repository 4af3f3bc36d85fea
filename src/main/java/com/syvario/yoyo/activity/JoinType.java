/*
 * Join kinds decoded from integer codes: 100 is group, 200 offline, 300 online, and any other
 * value is Holder.
 */
package com.syvario.yoyo.activity;

enum JoinType {
	Holder, JoinGroup, JoinOffline, JoinOnline;

	public static JoinType valueOf(int type) {
		JoinType resultType;
		switch (type) {
		case 100:// JoinGroup;
			resultType = JoinGroup;
			break;
		case 200:// JoinOffline;
			resultType = JoinOffline;
			break;
		case 300:// JoinOnline;
			resultType = JoinOnline;
			break;
		default:
			resultType = Holder;
		}
		return resultType;
	}
}
