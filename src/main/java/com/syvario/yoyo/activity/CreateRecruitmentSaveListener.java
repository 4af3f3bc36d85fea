package com.syvario.yoyo.activity;

import android.view.View;

/**
 * Click listener that opens the end date picker on the recruitment form.
 */
class CreateRecruitmentSaveListener implements View.OnClickListener {
	/** 外部类引用 */
	final CreateRecruitmentActivity activity;

	/** 构造函数 */
	CreateRecruitmentSaveListener(CreateRecruitmentActivity createRecruitmentActivity) {
		this.activity = createRecruitmentActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showEndDatePicker();
	}
}
