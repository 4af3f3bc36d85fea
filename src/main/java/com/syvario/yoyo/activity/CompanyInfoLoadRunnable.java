package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.job.JobServer;

/**
 * Shows the progress dialog and asks JobServer for the company's info. CompanyInfoCallback always
 * sends 256, which closes the dialog again.
 */
class CompanyInfoLoadRunnable implements Runnable {
	/** 外部类引用 */
	final CompanyInformationActivity activity;

	/** 构造函数 */
	CompanyInfoLoadRunnable(CompanyInformationActivity companyInformationActivity) {
		this.activity = companyInformationActivity;
	}

	@Override
	public void run() {
		// The dialog must be shown before the request so that the handler's dismiss has something
		// to close.
		activity.progressDialog.show();
		JobServer.getInstance().queryCompanyInfo(activity.companyId, new CompanyInfoCallback(this));
	}
}
