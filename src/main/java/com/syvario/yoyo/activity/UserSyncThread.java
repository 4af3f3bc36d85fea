package com.syvario.yoyo.activity;

import com.syvario.chat.MessageStore;
import com.syvario.yoyo.db.User;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class UserSyncThread extends Thread {
	@Override
	public void run() {
		super.run();
		//同步本地用户资料
		
		Map<String, User> map = MyApplication.getUserMap();
		List<String> localUsers = new LinkedList<String>();
		for (User u : map.values()) {
			// Users no longer among the contacts are collected and their conversations dropped
			// before they are deleted locally.
			if (!MyApplication.contacts.contains(u)) {
				localUsers.add(u.getYid());
				MessageStore.getInstance().deleteConversation(u.getYid());
			}
		}
		
		// Names are added after the scan so the user map is not changed while it is being read.
		for(String userid : localUsers){
			MyApplication.addContactName(userid);
		}
	}
}
