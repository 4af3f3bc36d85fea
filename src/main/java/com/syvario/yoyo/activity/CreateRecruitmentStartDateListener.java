/*
 * Sets the recruitment's applyDeadline from a picked date and shows it in applyDeadlineTextView as
 * month, day and weekday. Past days are refused with a centered toast. Year, month and day are
 * written one by one, and the deadline's existing time of day stays.
 */
package com.syvario.yoyo.activity;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.Toast;

import com.syvario.log.AppUtils;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class CreateRecruitmentStartDateListener implements DatePickerDialog.OnDateSetListener {

    private final CreateRecruitmentActivity activity;

    CreateRecruitmentStartDateListener(CreateRecruitmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Log.d(AppUtils.callerLocation(), "onDateSet");
        Calendar nowCalendar = Calendar.getInstance();
        // Carries the current time of day and is built after nowCalendar, so choosing today is not
        // before it; yesterday or earlier is rejected.
        Calendar finishCalendar = Calendar.getInstance();
        finishCalendar.set(Calendar.YEAR, year);
        finishCalendar.set(Calendar.MONTH, monthOfYear);
        finishCalendar.set(Calendar.DATE, dayOfMonth);
        if (!finishCalendar.before(nowCalendar)) {
            activity.applyDeadline.set(Calendar.YEAR, year);
            activity.applyDeadline.set(Calendar.MONTH, monthOfYear);
            activity.applyDeadline.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Same month-day-weekday pattern as the other recruitment date fields, so all dates
            // look alike on screen.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 E");
            activity.applyDeadlineTextView.setText(dateFormat.format(activity.applyDeadline.getTime()));
        } else {
            CommonUtils.makeCenteredToast(activity.context, activity.getResources().getString(R.string.time_cant_before_now), Toast.LENGTH_LONG).show();
        }
    }
}
