/*
 * Runs after the friend-request query answers and rebuilds MyApplication.contacts from the contact
 * ids held in ActivityCache; the result object itself is not read. Users found in DataManager are
 * added at once. The others are requested by id through SocketThreadManager, and each reply goes
 * to FriendListCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.yoyo.db.User;

import java.util.ArrayList;

class FriendsCallback implements ResultCallback {
	final FriendsLoadThread parent;
	FriendsCallback(FriendsLoadThread parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(Object result) {
		Long[] ids = ActivityCache.getInstance().getContactIds();
		// With no friend ids those are cleared and group sync starts instead of a contact load.
		if(ids == null || ids.length == 0){
			ActivityCache.getInstance().clearFriends();
			MyApplication.startGroupSync();
			return;
		}
		
		// The list is created on first use and emptied on later loads, so repeated loads don't
		// duplicate entries.
		if (MyApplication.contacts == null) {
			MyApplication.contacts = new ArrayList<User>();
		} else {
			MyApplication.contacts.clear();
		}
		// Set before the loop to the total id count. For example, 3 ids give 3, even if some users
		// arrive later through FriendListCallback.
		MyApplication.expectedContactCount = ids.length;
		for(long id : ids){
			User u = DataManager.getInstance().findUserById(id);
			if(u != null){
				MyApplication.addContact(u);
				// Called after each local hit, so with 3 users found locally it runs 3 times.
				MyApplication.notifyContactsLoaded();
			}else{
				SocketThreadManager.getInstance().queryPersonInfo(new String[]{String.valueOf(id)},
						new FriendListCallback(this));
			}
		}
	}

	@Override
	public void onError(int code, String message) {
		
	}
}
