/*
 * On a worker thread, sends one person-info query for each entry of memberInfos, using the text
 * before the first space as the user id. Each reply goes to its own RecruitedMemberLoadCallback.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.message.SocketThreadManager;

import org.apache.commons.lang3.StringUtils;

// 加载成员的线程
class RecruitedMemberLoadThread extends Thread {
	final RecruitedMemberActivity activity;
	RecruitedMemberLoadThread(RecruitedMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		for (int i = 0; i < activity.memberInfos.length; i++) {
			String string = activity.memberInfos[i];
			String userId = StringUtils.split(string, ' ')[0];
			SocketThreadManager.getInstance().queryPersonInfo(new String[] { userId },new RecruitedMemberLoadCallback(this));
		}
	}
}
