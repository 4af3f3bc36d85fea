/*
 * Writes the time picked in a TimePickerDialog into the host activity's endCalendar, then
 * refreshes the end-time text.
 */
package com.syvario.yoyo.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final ActivityDateSetListener host;

    TimeSetListener(ActivityDateSetListener host) {
        this.host = host;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        this.host.activity.endCalendar.set(11, hour);
        this.host.activity.endCalendar.set(12, minute);
        // Runs after both set calls so the text shows the hour and minute together.
        this.host.activity.showEndTimeText();
    }
}
