/*
 * Handles the date picked for an activity's end. A date before now is rejected with a centered
 * toast. Otherwise year, month and day are copied into the activity's endCalendar, and a 24-hour
 * TimePickerDialog opens with endCalendar's current hour and minute, with a TimeSetListener that
 * is given this listener.
 */
package com.syvario.yoyo.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.Toast;

import com.syvario.log.AppUtils;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.R;

import java.util.Calendar;

/**
 * 时间选择对话框
 */
class ActivityDateSetListener implements DatePickerDialog.OnDateSetListener {

	/**
	 * Screen whose endCalendar receives the date; not private, unlike the other listeners' fields.
	 */
	final ActivitesCreateActivity activity;
	
	ActivityDateSetListener(ActivitesCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
	    Log.d(AppUtils.callerLocation(), "onDateSet");
        Calendar nowCalendar = Calendar.getInstance();
        // Created after nowCalendar and keeping its time of day, so picking today is never before
        // nowCalendar and is accepted; only earlier days fail.
        Calendar finishCalendar = Calendar.getInstance();
        finishCalendar.set(Calendar.YEAR, year);
        finishCalendar.set(Calendar.MONTH, monthOfYear);
        finishCalendar.set(Calendar.DATE, dayOfMonth);
        if (!finishCalendar.before(nowCalendar)) {
            activity.endCalendar.set(Calendar.YEAR, year);
            activity.endCalendar.set(Calendar.MONTH, monthOfYear);
            activity.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            new TimePickerDialog(activity, new TimeSetListener(this), activity.endCalendar.get(Calendar.HOUR_OF_DAY),
                    activity.endCalendar.get(Calendar.MINUTE), true).show();
        } else {
            CommonUtils.makeCenteredToast(activity, activity.getResources().getString(R.string.time_cant_before_now), Toast.LENGTH_LONG).show();
        }
	}

}
