package com.syvario.yoyo.activity;

import android.app.Activity;
import android.view.View;

/**
 * Click listener that closes the city selection screen with RESULT_CANCELED and no data.
 */
class CitySelectionCancelListener implements View.OnClickListener {
	/** 外部类引用 */
	final CitySelectionActivity activity;

	/** 构造函数 */
	CitySelectionCancelListener(CitySelectionActivity citySelectionActivity) {
		this.activity = citySelectionActivity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
