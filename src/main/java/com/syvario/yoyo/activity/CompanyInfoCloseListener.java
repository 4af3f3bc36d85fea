package com.syvario.yoyo.activity;

import android.view.View;

/**
 * Click listener that closes the company information screen.
 */
class CompanyInfoCloseListener implements View.OnClickListener {
	/** 外部类引用 */
	final CompanyInformationActivity activity;

	/** 构造函数 */
	CompanyInfoCloseListener(CompanyInformationActivity companyInformationActivity) {
		this.activity = companyInformationActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
