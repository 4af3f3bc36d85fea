package com.syvario.yoyo.activity;

import java.util.HashMap;

import com.syvario.ResultCallback;

/**
 * Handles the reply to the request sent for the selected user; errors are ignored.
 */
class DeleteFriendCallback implements ResultCallback {

	final DeleteFriendClickListener outer;

	DeleteFriendCallback(final DeleteFriendClickListener listener) {
		this.outer = listener;
	}

	@Override
	public void onError(int error, String desc) {
	}

	@Override
	public void onSuccess(Object obj) {

		// Throws if the reply has no "result" entry, because unboxing a null Long fails.
		@SuppressWarnings("unchecked")
		long result = (Long) ((HashMap<String, Object>) obj)
				.get("result");

		// Any nonzero result removes the entry at the stored position and sends 257 to the
		// handler.
		if (result != 0) {
			outer.outer.parent.adapter.activity.members.remove(outer.outer.parent.position);
			outer.outer.parent.adapter.activity.handler
					.sendEmptyMessage(257);
		}
	}
}
