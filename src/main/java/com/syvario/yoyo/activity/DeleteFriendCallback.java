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

		// Any nonzero result removes the entry at the stored position and sends 257 to
		// progressDialog.
		if (result != 0) {
			outer.outer.outer.adapter.activity.onOffline.remove(outer.outer.outer.position);
			outer.outer.outer.adapter.activity.progressDialog
					.sendEmptyMessage(257);
		}
	}
}
