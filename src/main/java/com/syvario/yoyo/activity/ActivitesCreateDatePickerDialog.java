/*
 * A date picker dialog for the activity-creation screen. It hands the date, listener and context
 * straight to DatePickerDialog and replaces onStop with an empty body, so the base stop handling
 * is skipped.
 */
package com.syvario.yoyo.activity;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 覆盖onStop，停止时不做任何处理
 */
class ActivitesCreateDatePickerDialog extends DatePickerDialog {
	final ActivitesCreateActivity activity;

	ActivitesCreateDatePickerDialog(ActivitesCreateActivity activity,
			Context context, OnDateSetListener listener, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
		this.activity = activity;
	}

	@Override
	protected void onStop() {
	}
}
