/*
 * Receives the person-info reply that FriendsCallback requests for a user missing from
 * DataManager. It passes the string list to MyApplication.importContact and ignores other result
 * types.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;

import java.util.List;

class FriendListCallback implements ResultCallback {
	final FriendsCallback parent;
	FriendListCallback(FriendsCallback parent) {this.parent = parent;}
	
	@Override
	public void onSuccess(Object obj) {
		if(obj instanceof List){
			MyApplication.importContact((List<String>) obj);
		}
	}

	@Override
	public void onError(int code, String message) {
		
	}
}
