package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.chat.core.server.message.UserCenterPacket;
import com.syvario.yoyo.db.User;

class UserIdsCallback implements ResultCallback {
	final UsersLoadThread parent;

	UserIdsCallback(UsersLoadThread parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(Object result) {
		if (result instanceof String[]) {
			String[] ids = (String[]) result;
			// An empty list starts the contact load and empties the cached blacklist instead.
			// Either way the contact sync starts only now: its first query shares
			// SocketThreadManager's blacklist callback slot with this one.
			if(ids == null || ids.length == 0){
				MyApplication.startContactLoad();
				ActivityCache.getInstance().clearBlacklist();
				MyApplication.startContactSync();
				return;
			}

			for (String yid : ids) {
				// Each id must parse as a long, or Long.valueOf throws.
				ActivityCache.getInstance().addBlacklistUser(Long.valueOf(yid));
				UserCenterPacket packet = ActivityCache.getInstance().getUserCache(
						Long.valueOf(yid));
				// Uncached users are fetched from the server; cached ones are removed from
				// contacts at once.
				if (packet == null) {
					SocketThreadManager.getInstance().queryPersonInfo(new String[]{yid},
							new UserInfoCallback2(this));
				} else {
					MyApplication.removeContact(User.fromContact(packet));
				}
			}
			MyApplication.startContactSync();
		}
	}

	@Override
	public void onError(int code, String message) {

	}
}
