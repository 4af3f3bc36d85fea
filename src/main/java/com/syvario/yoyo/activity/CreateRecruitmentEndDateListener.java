/*
 * Sets the recruitment's startTime from a picked date and shows it in startTimeTextView as month,
 * day and weekday. A day before today gets a centered toast, and startTime is left as it was. The
 * time of day already in startTime is kept.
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

class CreateRecruitmentEndDateListener implements DatePickerDialog.OnDateSetListener {

    private final CreateRecruitmentActivity activity;

    CreateRecruitmentEndDateListener(CreateRecruitmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Log.d(AppUtils.callerLocation(), "onDateSet");
        Calendar nowCalendar = Calendar.getInstance();
        // Made after nowCalendar with today's time of day, so a pick of today passes the check;
        // only earlier days are refused.
        Calendar finishCalendar = Calendar.getInstance();
        finishCalendar.set(Calendar.YEAR, year);
        finishCalendar.set(Calendar.MONTH, monthOfYear);
        finishCalendar.set(Calendar.DATE, dayOfMonth);
        if (!finishCalendar.before(nowCalendar)) {
            activity.startTime.set(Calendar.YEAR, year);
            activity.startTime.set(Calendar.MONTH, monthOfYear);
            activity.startTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Shows month and day with the 月 and 日 markers plus the short weekday, for example
            // 12月01日 followed by the day name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 E");
            activity.startTimeTextView.setText(dateFormat.format(activity.startTime.getTime()));
        } else {
            CommonUtils.makeCenteredToast(activity.context, activity.getResources().getString(R.string.time_cant_before_now), Toast.LENGTH_LONG).show();
        }
    }
}
