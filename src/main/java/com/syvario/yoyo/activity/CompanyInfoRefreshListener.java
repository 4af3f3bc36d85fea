package com.syvario.yoyo.activity;

import android.view.View;

/**
 * Click listener that opens the company's job list.
 */
class CompanyInfoRefreshListener implements View.OnClickListener {
	/** 外部类引用 */
	final CompanyInformationActivity activity;

	/** 构造函数 */
	CompanyInfoRefreshListener(CompanyInformationActivity companyInformationActivity) {
		this.activity = companyInformationActivity;
	}

	@Override
	public void onClick(View v) {
		activity.openJobList();
	}
}
