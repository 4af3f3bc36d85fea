package com.syvario.yoyo.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syvario.log.AppUtils;

/**
 * UI-thread handler for the company screen. 256 binds the company info, and 257 shows the job
 * count.
 */
class CompanyInfoHandler extends Handler {
	/** 外部类引用 */
	final CompanyInformationActivity activity;

	/** 构造函数 */
	CompanyInfoHandler(CompanyInformationActivity companyInformationActivity) {
		this.activity = companyInformationActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Every message closes the progress dialog, including codes that are not handled.
		activity.progressDialog.dismiss();
		switch (message.what) {
		case 256:
			Log.d(AppUtils.callerLocation(), "get company info success.");
			activity.bindCompanyInfo();
			break;
		case 257:
			// jobCount keeps its previous value if the job list reply carried no list.
			activity.jobCountTextView.setText(String
					.valueOf(activity.jobCount));
			activity.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
