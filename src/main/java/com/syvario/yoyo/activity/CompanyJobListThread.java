package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;

/**
 * Runnable that asks JobServer for the jobs of the activity's company and passes the reply to
 * CompanyJobListCallback.
 */
class CompanyJobListThread implements Runnable {
	/** 外部类引用 */
	final CompanyInformationActivity activity;
	
	/** 构造函数 */
	CompanyJobListThread(CompanyInformationActivity companyInformationActivity) {
		this.activity = companyInformationActivity;	
	}
	
	@Override
	public void run() {
		JobServer.getInstance().queryPtJobByCompany(1, activity.companyId,
				new CompanyJobListCallback(this));
	}
}
