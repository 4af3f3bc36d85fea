/*
 * Tallies invite send replies. Any failure posts 1025, and the success that brings successCount up
 * to totalCount posts 1024.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;

class InviteFriendsSendCallback implements ResultCallback {
	final InviteFriendsActivity activity;

	InviteFriendsSendCallback(InviteFriendsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onError(int code, String error) {
		activity.handler.sendEmptyMessage(1025);
	}

	@Override
	public void onSuccess(Object object) {
		activity.successCount++;
		if (activity.successCount == activity.totalCount) {
			activity.handler
					.sendEmptyMessage(1024);
		}
	}
}
