/*
 * Checks the date chosen for an activity's start: a past day shows a centered toast; otherwise the
 * date goes into the activity's startCalendar and a 24-hour TimePickerDialog opens with
 * ActivityTimeSetListener.
 */
package com.syvario.yoyo.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.Toast;

import com.syvario.log.AppUtils;
import com.syvario.yoyo.R;
import com.syvario.yoyo.util.CommonUtils;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final ActivitesCreateActivity activity;

	DateSetListener(ActivitesCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Log.d(AppUtils.callerLocation(), "onDateSet");
		Calendar nowCal = Calendar.getInstance();
		Calendar chooseCal = Calendar.getInstance();
		chooseCal.set(Calendar.YEAR, year);
		chooseCal.set(Calendar.MONTH, month);
		chooseCal.set(Calendar.DAY_OF_MONTH, day);
		// chooseCal keeps the current time of day and was created after nowCal, so picking today
		// passes and only earlier days are rejected.
		if (chooseCal.before(nowCal)) {
			CommonUtils.makeCenteredToast(
					activity,
					activity.getResources().getString(
							R.string.time_cant_before_now), Toast.LENGTH_LONG)
					.show();
		} else {
			activity.startCalendar.set(Calendar.YEAR, year);
			activity.startCalendar.set(Calendar.MONTH, month);
			activity.startCalendar.set(Calendar.DAY_OF_MONTH, day);
			// The dialog opens at startCalendar's existing hour and minute.
			new TimePickerDialog(activity, new ActivityTimeSetListener(this),
					activity.startCalendar.get(Calendar.HOUR_OF_DAY),
					activity.startCalendar.get(Calendar.MINUTE), true).show();
		}
	}
}
