/*
 * Handles a user center reply: a UserCenterPacket is saved in ActivityCache, then turned into a
 * User through User.fromContact and passed to DataManager.updateUser. Any other result and all
 * errors are dropped.
 */
package com.syvario.chat.core.server;

import com.syvario.ActivityCache;
import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.UserCenterPacket;
import com.syvario.yoyo.db.User;

class ServerResponseCallback implements ResultCallback {

	final ServerRequestThread owner;
	ServerResponseCallback(ServerRequestThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(Object data) {
		if (data instanceof UserCenterPacket) {
			UserCenterPacket r = (UserCenterPacket)data;
			ActivityCache.getInstance().saveUserCenter(r);
			DataManager.getInstance().updateUser(User.fromContact(r));
		}
	}

	@Override
	public void onError(int code, String message) {
	}
}
