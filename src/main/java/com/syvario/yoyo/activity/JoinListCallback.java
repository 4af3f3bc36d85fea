/*
 * Handles the participant list for an activity: it shows the list's size, refills the screen list
 * chosen by the condition value and starts a comment-list load for each entry. On finding the
 * current user's entry it stores joinedId, marks the button joined, swaps in
 * OpenCommentClickListener, and shows the comment panel if the activity is still open. View
 * changes go through runOnUiThread.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;
import com.syvario.ServerClock;
import com.syvario.UserSession;
import com.syvario.log.DatePattern;
import com.syvario.log.DateUtils2;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

class JoinListCallback implements ResultCallback {
	final ActivitesDetailOnlineActivity activity;

	JoinListCallback(ActivitesDetailOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code, String message) {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object result) {
		if ((result instanceof HashMap)) {
			HashMap<String, Object> resultMap = (HashMap<String, Object>) result;
			String[] entries = (String[]) resultMap.get("list");
			// A missing or empty list only dismisses the progress dialog and leaves the existing
			// lists as they were.
			if ((entries != null) && (entries.length >= 1)) {
				activity.runOnUiThread(new ShowParticipantCount(this,
						entries));
				Object targetList = null;
				// Any condition other than 1, 2 or 3 leaves targetList null, so nothing is stored
				// and no comment lists load, though the count is still shown.
				long condition = (Long) resultMap
						.get("condition");
				if (condition == 1L)
					targetList = activity.allItems;
				else if (condition == 2L)
					targetList = activity.rankingItems;
				else if (condition == 3L)
					targetList = activity.hotCommentItems;
				if (targetList != null) {
					((List) targetList).clear();
					String userId = String.valueOf(UserSession.getInstance().getUserId());
					// For example, with "42#7" the id "42" is added, and if the current user id is
					// 7, joinedId becomes 42.
					for (String entry : entries) {
						// entry holds the joined item id and the user id, separated by '#'
						String[] parts = StringUtils.split(entry, '#');
						if (parts != null) {
							((List) targetList).add(parts[0]);
							activity.loadCommentList(parts[0]);
							if (userId.equals(parts[1])) {
								this.activity.joinedId = Long
										.valueOf(parts[0]);
								this.activity
										.runOnUiThread(new MarkJoinedRunnable(
												this));
								this.activity.clickListener = new OpenCommentClickListener(
										this);
								// The same one-day margin after the parsed end date applies here;
								// this callback only ever clears ended and never sets it.
								if (1000 * 60 * 60 * 24
										+ DateUtils2.toMillis(
												DatePattern.YYYYMMDD,
												this.activity.activity
														.getEndtime()) > ServerClock
											.getInstance().getCurrentTime()) {
									this.activity.ended = false;
									this.activity
											.runOnUiThread(new ShowCommentPanelRunnable(
													this));
								}
							}
						}
					}
					// selectedIds now refers to the same list object as the chosen screen list.
					this.activity.selectedIds = ((List) targetList);
				}
			} else {
				this.activity.progressDialog.dismiss();
			}
		}
	}
}
