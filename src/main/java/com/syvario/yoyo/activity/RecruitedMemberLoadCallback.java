/*
 * Builds a User from one person-info reply, which is a list of strings. It saves the user through
 * DataManager, appends it to the activity's memberList and sends message 256 so the handler
 * redraws the list. Errors are only logged.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.db.User;

import java.util.List;

class RecruitedMemberLoadCallback implements ResultCallback {
	final RecruitedMemberLoadThread thread;
	RecruitedMemberLoadCallback(RecruitedMemberLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void onError(int err, String msg) {
		Log.d(AppUtils.callerLocation(), "err=" + err + " msg=" + msg);
	}

	@Override
	public void onSuccess(Object data) {
		if (data instanceof List) {
			@SuppressWarnings("unchecked")
			List<String> list = (List<String>) data;
			// Pads the reply to seven entries so that indices 0 to 6 exist; a reply of four
			// strings gets empty strings at indices 4, 5 and 6.
			for (int i = list.size(); i <= 6; i++) { // 避免崩溃
				list.add("");
			}
			User friend = new User();
			friend.setYid(list.get(0));
			// The tel field takes the phone looked up for this member id.
			friend.setTel(thread.activity.lookupMemberName(list.get(0)));
			friend.setUsername(list.get(0));
			friend.setNickname(list.get(2));
			friend.setBorn(Integer.valueOf(list.get(3)));
			friend.setSex(list.get(4).compareTo("1") == 0 ? "male" : "female");
			friend.setAvatar(list.get(5));
			friend.setSign(list.get(6));
			DataManager.getInstance().saveUser(friend);
			thread.activity.memberList.add(friend);

			thread.activity.handler.sendEmptyMessage(256);
			AppUtils.logDebug("get the member:" + friend.getYid() + "success");
		}
	}
}
