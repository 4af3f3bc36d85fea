/*
 * Checks a date chosen in the deadline picker. When it falls between now and one month ahead, the
 * date is copied into the screen's calendar and shown in the deadline text. A date outside that
 * window shows a toast and leaves the calendar untouched.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.Toast;

import com.syvario.log.AppUtils;
import com.syvario.yoyo.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DeadlineDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ActivitesCreateOnlineActivity activity;
    DeadlineDateSetListener(ActivitesCreateOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        Log.d(AppUtils.callerLocation(), "onDateSet");
        Calendar today = Calendar.getInstance();
        // This starts from the current instant, so only the date changes and the time of day is
        // kept; because it is created after today, choosing today's date does not count as before.
        Calendar myCalendar = Calendar.getInstance();

        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Calendar n = Calendar.getInstance();
        // Calendar.add clamps the day, so from the 31st of a month that is followed by a 30-day
        // month, the limit is the 30th.
        n.add(Calendar.MONTH, 1);

        if (myCalendar.before(today)) {
            Toast t = CommonUtils.makeCenteredToast(activity,
                    activity.getResources().getString(R.string.time_cant_before_now),
                    Toast.LENGTH_LONG);
            t.show();
            return;
        } else if (myCalendar.after(n)) {
            activity.showToast(activity.getString(R.string.online_activity_deadline_must_within_a_month));
            return;
        }

        // Only year, month and day are set, so the calendar keeps whatever time of day it already
        // held.
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat fmt = new SimpleDateFormat("MM月dd日 E");
        activity.deadlineText.setText(
                fmt.format(activity.calendar.getTime()));
    }

}
