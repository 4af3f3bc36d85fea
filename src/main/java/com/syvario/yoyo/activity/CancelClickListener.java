/*
 * Closes MapActivity on cancel. It still reports RESULT_OK, but with an intent that has no extras,
 * so the caller gets no place values.
 */
package com.syvario.yoyo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final MapActivity activity;
	CancelClickListener(MapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
