/*
 * A DatePickerDialog that keeps a reference to the creating activity and replaces the dialog's
 * stop handling with an empty method.
 */
package com.syvario.yoyo.activity;

import android.app.DatePickerDialog;
import android.content.Context;

class ActivityDatePickerDialog extends DatePickerDialog {
	/** 外部类引用 */
	final ActivitesCreateActivity activity;

	ActivityDatePickerDialog(ActivitesCreateActivity activitesCreateActivity,
			Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		this.activity = activitesCreateActivity;
	}

	/**
	 * The empty body means none of DatePickerDialog's own onStop work runs when the dialog stops.
	 */
	@Override
	protected void onStop() {
	}
}
