/*
 * Applies the server's answer to a praise. A positive result marks the captured entry as praised,
 * adds one to its count and stores the rebuilt entry in ActivityCache before posting 256. A result
 * of zero or less re-enables the clicked view and posts 257.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import java.util.HashMap;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActivityComment;

class PraiseResultCallback implements ResultCallback {

	final PraiseClickListener owner;
	final View view;
	/** The entry praised, taken when the praise is sent, since each row drawn resets currentItem. */
	private final ActivityComment item;
	
	PraiseResultCallback(
			PraiseClickListener praiseClickListener, View view) {
		this.owner = praiseClickListener;
		this.view = view;
		this.item = praiseClickListener.adapter.currentItem;
	}

	@Override
	public void onError(int code, String message) {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object result) {
		if ((result instanceof HashMap)) {
			long praiseResult = ((Long) ((HashMap<String, Object>) result)
					.get("result")).longValue();
			if (praiseResult > 0L) {
				// The entry is rebuilt through its builder rather than changed in place; for
				// example, a count of 4 becomes 5 with ispraise set to 1.
				ActivityComment.Builder builder = this.item.toBuilder();
				builder.setIspraise(1);
				builder
						.setPraisenumber(builder
								.getPraisenumber() + 1);
				ActivityCache.getInstance().putActivityComment(
						builder.build());
				this.owner.adapter.activity.handler
						.sendEmptyMessage(256);
			} else {
				this.view.setEnabled(true);
				this.owner.adapter.activity.handler
						.sendEmptyMessage(257);
			}
		}
	}
}
