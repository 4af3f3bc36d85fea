/*
 * Result callback that passes a ListQuery result to DataManager.handleListQuery; other result
 * types and all errors are ignored.
 */
package com.syvario.chat.core.server;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.posting.ListQuery;

class PushMessageCallback implements ResultCallback {

	final ChatServer manager;
	PushMessageCallback(ChatServer manager) {
		this.manager = manager;
	}
	
	@Override
	public void onSuccess(Object data) {
		if (data instanceof ListQuery) {
			ListQuery r = (ListQuery)data;
			DataManager.getInstance().handleListQuery(r);
		}
	}

	@Override
	public void onError(int code, String message) {
	}
}
