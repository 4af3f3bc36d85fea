/*
 * Checks a picked birth date before storing it. Dates more than 100 years before now, or later
 * than now, get the wrong-date toast. A valid date is copied into birthCalendar and shown in
 * birthTextView.
 */
package com.syvario.yoyo.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.syvario.yoyo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final EditPersonalActivity activity;

    BirthDateSetListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar min = Calendar.getInstance();
        // Lower bound is this moment minus 100 years. The same calendar day a century ago passes
        // only if the picked calendar's time of day is later than this one.
        min.add(Calendar.YEAR, -100);
        Calendar finishCalendar = Calendar.getInstance();
        finishCalendar.set(Calendar.YEAR, year);
        finishCalendar.set(Calendar.MONTH, monthOfYear);
        finishCalendar.set(Calendar.DATE, dayOfMonth);
        if (finishCalendar.before(min)) {
            activity.showToast(activity.getString(R.string.the_birth_date_is_wrong));
        } else if (finishCalendar.after(Calendar.getInstance())) {
            activity.showToast(activity.getString(R.string.the_birth_date_is_wrong));
        } else {
            activity.birthCalendar.set(Calendar.YEAR, year);
            activity.birthCalendar.set(Calendar.MONTH, monthOfYear);
            activity.birthCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Day first, for example 5 March 1998 is shown as 05/03/1998.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            activity.birthTextView.setText(dateFormat.format(activity.birthCalendar.getTime()));
        }
    }
}
