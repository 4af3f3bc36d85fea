/*
 * Result callback for the blacklist query: a String array of user ids is parsed id by id and each
 * one is added to the ActivityCache blacklist, while other result types and errors are ignored.
 */
package com.syvario.chat.core.server;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;

class FriendIdsCallback implements ResultCallback {

	final FriendIdsSyncThread owner;
	FriendIdsCallback(FriendIdsSyncThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(Object data) {
		if (data instanceof String[]) {
			String[] idarray = (String[])data;
			for (String userId : idarray) {
				// Long.valueOf throws NumberFormatException on a non-numeric id, which ends the
				// loop with only the earlier ids added.
				ActivityCache.getInstance().addBlacklistUser(Long.valueOf(userId));
			}
		}
	}

	@Override
	public void onError(int code, String message) {
	}
}
