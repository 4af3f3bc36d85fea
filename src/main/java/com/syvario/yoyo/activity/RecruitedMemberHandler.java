/*
 * Handler bound to the looper of the thread that creates it. Message 256 redraws the member list
 * adapter, and any other code is ignored.
 */
package com.syvario.yoyo.activity;

import android.os.Handler;
import android.os.Message;

class RecruitedMemberHandler extends Handler {
	final RecruitedMemberActivity activity;
	RecruitedMemberHandler(RecruitedMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch(msg.what) {
		case 256: {
			activity.memberAdapter.notifyDataSetChanged();
			break;
		}
		}
	}
}
