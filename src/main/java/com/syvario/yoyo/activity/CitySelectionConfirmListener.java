package com.syvario.yoyo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Click listener that returns the chosen province and city to the calling activity with RESULT_OK.
 */
class CitySelectionConfirmListener implements View.OnClickListener {
	/** 外部类引用 */
	final CitySelectionActivity activity;

	/** 构造函数 */
	CitySelectionConfirmListener(CitySelectionActivity citySelectionActivity) {
		this.activity = citySelectionActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The extras are keyed "province" and "city". The caller must read them under these names.
		intent.putExtra("province", activity.selectedProvince);
		intent.putExtra("city", activity.selectedCity);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
