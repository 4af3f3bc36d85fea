/*
 * Writes the hour and minute the user picks into the activity's start calendar, reached through
 * the parent listener, then refreshes the start time text.
 */
package com.syvario.yoyo.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class ActivityTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	/** 外部类引用 */
	final DateSetListener parent;

	/** 构造函数 */
	ActivityTimeSetListener(DateSetListener activityTimeSelector) {
		this.parent = activityTimeSelector;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// HOUR_OF_DAY takes the 0–23 value as given, so picking 14:30 sets hour 14 and minute 30.
		parent.activity.startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		parent.activity.startCalendar.set(Calendar.MINUTE, minute);
		// Called after both fields are set, so the text shows the complete new time.
		parent.activity.showStartTimeText();
	}
}
