/*
 * Parses the "list" string array from a HashMap result into Long ids and stores them as the
 * joined-activity ids in ActivityCache; errors are ignored.
 */
package com.syvario.yoyo.activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;

class BlockListCallback implements ResultCallback {

	final JoinActivityCallback outer;

	BlockListCallback(final JoinActivityCallback callback) {
		this.outer = callback;
	}

	@Override
	public void onError(int error, String desc) {
	}

	@Override
	public void onSuccess(Object obj) {

		if (obj instanceof HashMap<?, ?>) {

			@SuppressWarnings("unchecked")
			String[] list = (String[]) ((HashMap<String, Object>) obj)
					.get("list");

			// A missing list leaves the cached ids unchanged, while an empty array stores an empty
			// list.
			if (null != list) {
				List<Long> ids = new ArrayList<Long>(list.length);
				for (String id : list) {
					ids.add(Long.valueOf(id));
				}
				ActivityCache.getInstance().setJoinedActivityIds(ids);
			}
		}
	}
}
