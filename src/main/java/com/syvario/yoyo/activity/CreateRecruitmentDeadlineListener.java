/*
 * Sets the recruitment's endTime from a picked date and shows it in endTimeTextView as month, day
 * and weekday. Days before today are rejected with a centered toast. Only year, month and day are
 * copied, so endTime keeps its own time of day.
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

class CreateRecruitmentDeadlineListener implements DatePickerDialog.OnDateSetListener {

    private final CreateRecruitmentActivity activity;

    CreateRecruitmentDeadlineListener(CreateRecruitmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Log.d(AppUtils.callerLocation(), "onDateSet");
        Calendar nowCalendar = Calendar.getInstance();
        // Takes the current time of day and is made after nowCalendar, so a pick of today is never
        // before it and is accepted.
        Calendar finishCalendar = Calendar.getInstance();
        finishCalendar.set(Calendar.YEAR, year);
        finishCalendar.set(Calendar.MONTH, monthOfYear);
        finishCalendar.set(Calendar.DATE, dayOfMonth);
        if (!finishCalendar.before(nowCalendar)) {
            activity.endTime.set(Calendar.YEAR, year);
            activity.endTime.set(Calendar.MONTH, monthOfYear);
            activity.endTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Pattern MM月dd日 E, for example 03月05日 followed by the short weekday name in the
            // default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 E");
            activity.endTimeTextView.setText(dateFormat.format(activity.endTime.getTime()));
        } else {
            CommonUtils.makeCenteredToast(activity.context, activity.getResources().getString(R.string.time_cant_before_now), Toast.LENGTH_LONG).show();
        }
    }
}
